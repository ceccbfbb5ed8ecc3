package app.ui.listeners

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.leanback.tab.LeanbackTabLayout
import app.navigation.NavigationMenuFragment
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.xcomplus.vpn.R

// D-pad handling: kind 0 for the account screen, kind 1 for the locations screen, otherwise the navigation menu
class MenuKeyListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val accountFragment = fragment as AccountFragment
                // Only ACTION_DOWN (0) is handled; key-up events always pass through unhandled.
                if (event.action != 0) return false
                // 21 is DPAD_LEFT and 19 is DPAD_UP: left opens the menu but still returns false,
                // while up is consumed so focus cannot leave upward.
                if (keyCode == 21) accountFragment.navigationMenuCallback.openNavigationMenu()
                if (keyCode != 19) return false
                return true
            }
            1 -> {
                val locationsFragment = fragment as NewLocationsFragment
                if (event.action != 0) return false
                // Key codes: 19 up, 20 down, 21 left, 22 right; up and down move focus to the tabs
                // or the server list and consume the key.
                when (keyCode) {
                    19 -> {
                        locationsFragment.requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).requestFocus()
                        return true
                    }
                    21 -> {
                        val search =
                            locationsFragment.requireView().findViewById<EditText>(R.id.search)
                        // Left opens the menu only when the cursor is at the start of the search
                        // text; otherwise the key passes on to the field.
                        if (
                            search.selectionStart == 0
                        ) locationsFragment.navigationMenuCallback.openNavigationMenu()
                        return false
                    }
                    22 -> {
                        val search =
                            locationsFragment.requireView().findViewById<EditText>(R.id.search)
                        // Right is consumed only at the end of the text, so the cursor moves
                        // freely until then. Example: with "abc" and the cursor at 3, the key is
                        // consumed.
                        return search.selectionStart == search.text.toString().length
                    }
                    20 -> {
                        locationsFragment.requireView().findViewById<ExpandableListView>(R.id.all_servers).requestFocus()
                        return true
                    }
                }
                return false
            }
            else -> {
                val navigationMenuFragment = fragment as NavigationMenuFragment
                if (event.action != 0) return false
                when (keyCode) {
                    19 -> {
                        val homeMenu =
                            navigationMenuFragment.requireView().findViewById<LinearLayout>(R.id.home_menu)
                        // Up makes the home row focusable again but still returns false, so
                        // default navigation moves the focus.
                        if (!homeMenu.isFocusable) {
                            homeMenu.isFocusable = true
                        }
                        return false
                    }
                    // 23 is DPAD_CENTER and 66 is ENTER: both select the home tab, notify the
                    // listener, then close the menu.
                    23, 66 -> {
                        val homeTab = navigationMenuFragment.homeTab
                        navigationMenuFragment.selectedTab = homeTab
                        navigationMenuFragment.navigationAdapter
                            .onFragmentChanged(homeTab)
                        navigationMenuFragment.close()
                        return false
                    }
                    22 -> {
                        navigationMenuFragment.close()
                        navigationMenuFragment.navigationStateListener
                            .onStateChanged(false)
                        return false
                    }
                }
                return false
            }
        }
    }
}
