/*
 * Holds one shared Boolean constant fixed to false.
 */
package app.hilt;

public final class BoolConstants {
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
}
