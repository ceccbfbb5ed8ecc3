package app.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.xcomplus.vpn.R

/** The tab grid's cells: each tab's page title (or "Home") with a close button; current marks the selected one. */
class ServerAdapter(private val context: Context, private val items: List<*>, private val current: Int) : BaseAdapter() {
    var listener: TabCloseListener? = null

    fun interface TabCloseListener {
        fun onTabClose(index: Int)
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Any? = items[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_tab, parent, false)
        val tab = items[position] as Tab
        val title = view.findViewById<TextView>(R.id.tabTitle)
        title.text = if (tab.isHome || tab.webView == null) "Home" else tab.webView?.title ?: tab.webView?.url ?: ""
        view.isSelected = position == current
        view.findViewById<View>(R.id.closeTab).setOnClickListener { listener?.onTabClose(position) }
        return view
    }
}
