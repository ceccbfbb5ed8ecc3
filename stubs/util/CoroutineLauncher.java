// Stand-in for a library's rounding helper (a merged helper class under this name).
package util;

public final class CoroutineLauncher {
    private CoroutineLauncher() {
    }

    /** The nearest int to d. */
    public static int round(float d) {
        return Math.round(d);
    }
}
