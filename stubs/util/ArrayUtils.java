// Stand-in for a library's array helpers.
package util;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** A copy of a in reverse order, or null for null. */
    public static byte[] reverse(byte[] a) {
        return org.bouncycastle.util.Arrays.reverse(a);
    }
}
