package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Resource helpers the shrunk code reaches under this name. */
public final class a_2 {
    private a_2() {
    }

    public static final class c_2 {
        private c_2() {
        }

        /** The drawable id, styled for the context's theme. */
        public static Drawable b(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
