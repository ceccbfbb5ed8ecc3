/*
 * Calls d() on an OverflowPagerIndicator for every adapter change this observer overrides,
 * ignoring the positions and counts.
 */
package app.pager

import androidx.recyclerview.widget.RecyclerView
import cz.intik.overflowindicator.OverflowPagerIndicator

class PagerAdapterObserver(val overflowPagerIndicator: OverflowPagerIndicator) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        overflowPagerIndicator.d()
    }

    override fun onStateRestorationPolicyChanged() {
        overflowPagerIndicator.d()
    }

    /**
     * Adapter range changes with or without a payload arrive through this three-argument form, so
     * the two-argument overload needs no override.
     */
    override fun onItemRangeChanged(startPosition: Int, itemCount: Int, payload: Any?) {
        overflowPagerIndicator.d()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        overflowPagerIndicator.d()

    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        overflowPagerIndicator.d()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        overflowPagerIndicator.d()
    }

}
