// Stand-in for leanback-tab's LeanbackTabLayout (not served): Material's TabLayout under that name, reached by the D-pad like any view.
package androidx.leanback.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class LeanbackTabLayout extends TabLayout {
    public LeanbackTabLayout(Context context) {
        super(context);
    }

    public LeanbackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
