package app.pager

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2
import cz.intik.overflowindicator.OverflowPagerIndicator

class IndicatorScrollManager(val indicator: OverflowPagerIndicator) : v_2() {

    override fun c(layoutManager: RecyclerView.o_2, velocityX: Int, velocityY: Int): Int {
        // The superclass result is only forwarded to the indicator, so the returned position is
        // unchanged.
        val targetPosition = super.c(layoutManager, velocityX, velocityY)
        indicator.c(targetPosition)
        return targetPosition
    }
}
