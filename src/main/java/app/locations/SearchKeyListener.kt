/*
 * Handles key presses for either the locations list or the home screen's search field, depending
 * on type. Left on the list opens the navigation menu without consuming the event. Enter in the
 * search field passes the typed text to the home fragment's shortcut listener and consumes the
 * event.
 */
package app.locations

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.browser.HomeFragment2
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.xcomplus.vpn.R

// type 0 handles the locations list, any other type the search field
class SearchKeyListener(
    val fragment: Fragment,
    val type: Int
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {

        return when (type) {
            0 -> {
                val locationsFragment = fragment as LocationsFragment
                if (keyEvent!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    locationsFragment.navigationCallback?.showNavigationMenu()
                }
                false
            }
            else -> {
                val homeFragment = fragment as HomeFragment2
                // Only a key-down enter returns true; the matching key-up and all other keys fall
                // through unconsumed.
                if (keyEvent!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    homeFragment.onShortcutChangeListener.onShortcutChanged(
                        (homeFragment.findCachedViewById(R.id.searchQuery) as EditText).text.toString()
                    )
                    true
                } else {
                    false
                }
            }
        }
    }

}
