/*
 * Single no-argument injection hook that the activity's generated component is cast to.
 */
package app.premium;

public interface ActivityInjector {
    void inject();
}
