/*
 * Clears system bar appearance bit 8 by passing value 0 with mask 8.
 */
package androidx.core.location;

import android.view.WindowInsetsController;

public final class h_2 {
    public static void c(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }
}
