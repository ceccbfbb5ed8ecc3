package app.browser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/** The home page's shortcut grid: one cell a shortcut, showing its name (or its address). */
class ShortcutAdapter(private val context: Context, private val items: List<Shortcut>) : BaseAdapter() {
    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Any = items[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        val shortcut = items[position]
        (view as TextView).text = shortcut.name ?: shortcut.url ?: ""
        return view
    }
}
