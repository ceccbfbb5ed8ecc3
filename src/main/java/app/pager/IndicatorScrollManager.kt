/*
 * Snaps a RecyclerView page by page like PagerSnapHelper and tells an OverflowPagerIndicator each
 * page it snaps to.
 */
package app.pager

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import cz.intik.overflowindicator.OverflowPagerIndicator

class IndicatorScrollManager(val indicator: OverflowPagerIndicator) : PagerSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        // Also receives RecyclerView.NO_POSITION when the parent finds no target.
        indicator.c(targetPosition)
        return targetPosition
    }
}
