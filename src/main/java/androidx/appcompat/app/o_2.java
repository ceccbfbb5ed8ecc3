package androidx.appcompat.app;

import android.content.Context;

/** The app-wide appearance settings the shrunk code reaches under this name (night mode, locales). */
public final class o_2 {
    /** The executor that locale storage work runs on. */
    public static final i0_2.a_2 d = new i0_2.a_2();

    private o_2() {
    }

    /** Sets the night mode of every activity (-1 follow the system, 1 no, 2 yes). */
    public static void D(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Brings the stored app locale and the requested one in line. This AppCompat keeps no locale
     * of its own (the app applies its language setting itself), so there is nothing to bring over.
     */
    public static void I(Context context) {
    }
}
