package app.pager

import androidx.recyclerview.widget.RecyclerView
import cz.intik.overflowindicator.OverflowPagerIndicator

/**
 * Every override makes the same indicator call, so the indicator is refreshed the same way
 * whichever callback fires.
 */
class PagerAdapterObserver(val overflowPagerIndicator: OverflowPagerIndicator) : RecyclerView.i_2() {

    override fun a() {
        overflowPagerIndicator.d()
    }

    override fun b() {
        overflowPagerIndicator.d()
    }

    override fun c(startPosition: Int, itemCount: Int, payload: Any?) {
        overflowPagerIndicator.d()
    }

    override fun d(positionStart: Int, itemCount: Int) {
        overflowPagerIndicator.d()

    }

    override fun e(positionStart: Int, itemCount: Int) {
        overflowPagerIndicator.d()
    }

    override fun f(fromPosition: Int, toPosition: Int) {
        overflowPagerIndicator.d()
    }

}
