/*
 * A RadioGroup with a segment background whose children, when laid out horizontally, get zero
 * width and weight 1, whether their params come from defaults or from XML attributes, so they
 * share the row equally.
 */
package com.valtavo.newvpn.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.xcomplus.vpn.R;

public class SegmentedControl extends RadioGroup {
    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.segment_control_bg);
    }

    @Override
    public final LinearLayout.LayoutParams generateDefaultLayoutParams() {
        LayoutParams lp = (LayoutParams) super.generateDefaultLayoutParams();
        if (getOrientation() == HORIZONTAL) {
            // Zero width with weight 1 splits all free space evenly; three buttons each get one
            // third of the row.
            lp.width = 0;
            lp.weight = 1;
        }
        return lp;
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams lp = (LayoutParams) super.generateLayoutParams(attrs);
        if (getOrientation() == HORIZONTAL) {
            lp.width = 0;
            lp.weight = 1;
        }
        return lp;
    }

}
