// Stand-in for androidx.viewbinding (not served): finds a view by id below a binding's root.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

public final class ViewBindings {
    private ViewBindings() {
    }

    /** The first view with this id among the direct and deeper children of rootView, else null. */
    public static <T extends View> T findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                @SuppressWarnings("unchecked")
                T view = (T) found;
                return view;
            }
        }
        return null;
    }
}
