/*
 * Static wrappers. One sets an EditorInfo's initial surrounding text starting at offset 0. The
 * other clears system bar appearance bit 16 by passing value 0 with mask 16.
 */
package androidx.core.location;

import android.view.WindowInsetsController;
import android.view.inputmethod.EditorInfo;

public final class e {
    public static void c(final EditorInfo editorInfo, final CharSequence charSequence) {
        editorInfo.setInitialSurroundingSubText(charSequence, 0);
    }

    public static void b(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
