// Stand-in for the overflow pager indicator library (not served): a row of dots, one per page of the attached list, the current one marked.
package cz.intik.overflowindicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class OverflowPagerIndicator extends LinearLayout {
    private RecyclerView recyclerView;
    private int selected;

    public OverflowPagerIndicator(Context context) {
        this(context, null);
    }

    public OverflowPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        d();
    }

    /** Marks the page at position as the current one. */
    public void c(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == position ? 1f : 0.3f);
        }
    }

    /** Rebuilds the dots from the number of pages of the attached list. */
    public void d() {
        removeAllViews();
        int count = recyclerView == null || recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF1E88E5);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        c(Math.min(selected, Math.max(count - 1, 0)));
    }
}
