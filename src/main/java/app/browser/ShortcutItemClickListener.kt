package app.browser

import android.view.View
import android.widget.AdapterView

/** A tapped shortcut opens its address in the browser through the home page's listener. */
class ShortcutItemClickListener(private val response: BaseResponse, private val fragment: HomeFragment2) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val url = response.data[position].url ?: return
        fragment.onShortcutChangeListener.onShortcutChanged(url)
    }
}
