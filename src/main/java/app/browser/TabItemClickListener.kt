package app.browser

import android.view.View
import android.widget.AdapterView

/** A tap on a cell of the tab grid selects that tab. */
class TabItemClickListener(private val fragment: TabsFragment) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.listener?.onTabSelected(position)
    }
}
