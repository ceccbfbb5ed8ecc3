/*
 * Key listener for leanback screens, where kind selects the fragment type and its D-pad rules.
 * Every branch ignores events other than ACTION_DOWN. The return value tells the framework whether
 * the key was consumed. True stops the default focus movement, while false lets the view system
 * move focus as usual after the side effects here.
 */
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
                // Only ACTION_DOWN is handled; key-up events always pass through unhandled.
                if (event.action != KeyEvent.ACTION_DOWN) return false
                // Left opens the menu but still returns false, while up is consumed so focus cannot
                // leave upward.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) accountFragment.navigationMenuCallback.openNavigationMenu()
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) return false
                return true
            }
            1 -> {
                val locationsFragment = fragment as NewLocationsFragment
                if (event.action != KeyEvent.ACTION_DOWN) return false
                // Up and down move focus to the tabs or the server list and consume the key.
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        // Focus moves to the category tabs and the key is consumed, so the default
                        // upward focus search never runs.
                        locationsFragment.requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).requestFocus()
                        return true
                    }
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        val search =
                            locationsFragment.requireView().findViewById<EditText>(R.id.search)
                        // The menu opens only when the cursor is at the start of the search field.
                        // The key is passed on either way, so from a later position the cursor
                        // simply moves left within the text.
                        if (
                            search.selectionStart == 0
                        ) locationsFragment.navigationMenuCallback.openNavigationMenu()
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        val search =
                            locationsFragment.requireView().findViewById<EditText>(R.id.search)
                        // Right is consumed only when the cursor is at the end of the text. For
                        // example, with text of length 3, only selectionStart 3 returns true; any
                        // other position lets the key through.
                        return search.selectionStart == search.text.toString().length
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        locationsFragment.requireView().findViewById<ExpandableListView>(R.id.all_servers).requestFocus()
                        return true
                    }
                }
                // Keys with no case in this branch are not consumed.
                return false
            }
            else -> {
                val navigationMenuFragment = fragment as NavigationMenuFragment
                if (event.action != KeyEvent.ACTION_DOWN) return false
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> {
                        val homeMenu =
                            navigationMenuFragment.requireView().findViewById<LinearLayout>(R.id.home_menu)
                        // Up makes the home entry focusable if it is not already, then returns
                        // false so the normal upward focus search can land on it.
                        if (!homeMenu.isFocusable) {
                            homeMenu.isFocusable = true
                        }
                        return false
                    }
                    // Center and enter both select the home tab, notify the listener, then close the
                    // menu.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                        // The home tab is stored as selected before the adapter is told, and the
                        // menu closes last.
                        val homeTab = navigationMenuFragment.homeTab
                        navigationMenuFragment.selectedTab = homeTab
                        navigationMenuFragment.navigationAdapter
                            .onFragmentChanged(homeTab)
                        navigationMenuFragment.close()
                        return false
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // Right closes the menu and reports the closed state to the state
                        // listener. Center and enter close the menu without making that report.
                        navigationMenuFragment.close()
                        navigationMenuFragment.navigationStateListener
                            .onStateChanged(false)
                        return false
                    }
                }
                // Keys with no case here are not consumed.
                return false
            }
        }
    }
}
