/*
 * Routes remote-control key presses for two screens chosen by type, acting only on key-down
 * events. On the locations list, left opens the navigation menu through the fragment's callback.
 * In the navigation menu, up moves focus from the locations entry to the home entry. Enter or
 * center selects the servers tab, notifies the adapter and closes the menu, while right closes the
 * menu and reports the state change. Every branch returns false, so the key event is never
 * consumed.
 */
package app.locations

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.navigation.NavigationMenuFragment
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.xcomplus.vpn.R

// type 0 handles the locations list, any other type the navigation menu
class NavigationKeyListener(
    val fragment: Fragment,
    val type: Int
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {

        return when (type) {
            0 -> {
                // The cast throws if a type 0 listener is attached to any other fragment; the else
                // branch likewise requires a NavigationMenuFragment.
                val locationsFragment = fragment as LocationsFragment
                if (keyEvent!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    locationsFragment.navigationCallback?.showNavigationMenu()
                }
                false
            }
            else -> {
                val menuFragment = fragment as NavigationMenuFragment
                if (keyEvent!!.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            (menuFragment.findCachedView(R.id.locations_menu) as LinearLayout).clearFocus()
                            (menuFragment.findCachedView(R.id.home_menu) as LinearLayout).requestFocus()
                        }
                        KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                            val locationsMenu = menuFragment.serversTab
                            menuFragment.selectedTab = locationsMenu
                            menuFragment.navigationAdapter.onFragmentChanged(locationsMenu)
                            menuFragment.close()
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            menuFragment.close()
                            menuFragment.navigationStateListener.onStateChanged(false)
                        }
                    }
                }
                false
            }
        }
    }

}
