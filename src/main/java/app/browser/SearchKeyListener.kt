/*
 * Turns an Enter key press in the search field into a query. Only ACTION_DOWN with KEYCODE_ENTER
 * reads the field's text, passes it with the stored bundle to loadQuery and consumes the event.
 * Other keys and actions return false.
 */
package app.browser

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.AutoCompleteTextView
import com.oblelix.browser.BrowserActivity
import com.xcomplus.vpn.R

class SearchKeyListener(
    private val activity: BrowserActivity,
    private val bundle: Bundle?
) :
    View.OnKeyListener {
    override fun onKey(view: View, key: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN && key == KeyEvent.KEYCODE_ENTER) {
            val query = activity.findViewById<AutoCompleteTextView>(R.id.search).getText()
                .toString()
            activity.loadQuery(bundle, query)
            return true
        } else {
            return false
        }
    }
}
