/*
 * Routes D-pad keys on TV screens, with kind choosing the fragment. On the home screen, down
 * focuses the connect button and left opens the navigation menu. On the locations screen, up and
 * down move focus to the category tabs or the server list, while left and right depend on the
 * search field's cursor. Only key-down events (action 0) are acted on, and returning true consumes
 * the event.
 */
package app.ui.listeners2

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.leanback.tab.LeanbackTabLayout
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.xcomplus.vpn.R

class FragmentKeyListener(val fragment: Fragment, val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                val homeFragment = fragment as NewHomeFragment
                if (0 == event.getAction()) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            homeFragment.requireView().findViewById<LinearLayout>(R.id.connect)
                                .requestFocus()
                            return true
                        }
                        // This case has no return, so control reaches the final return false and
                        // the left key also keeps its default handling.
                        KeyEvent.KEYCODE_DPAD_LEFT -> homeFragment.navigationMenuCallback.openMenu()
                    }
                }
            }
            else -> {
                val locationsFragment = fragment as LocationsFragment
                if (event.getAction() == 0) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> locationsFragment.requireView().findViewById<LeanbackTabLayout>(
                            R.id.tvServerCategories
                        ).requestFocus()
                        KeyEvent.KEYCODE_DPAD_DOWN -> locationsFragment.requireView().findViewById<ExpandableListView>(
                            R.id.all_servers
                        ).requestFocus()
                        // The menu opens only when the search cursor sits at the start. False is
                        // always returned, so the field still receives the key.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (locationsFragment.requireView()
                                    .findViewById<EditText>(R.id.search).getSelectionStart() == 0
                            ) locationsFragment.navigationCallback?.openMenu()
                            return false
                        }

                        // While the cursor is before the end of the search text, false lets the
                        // field move it; at the end, the event is consumed by the true below.
                        // Example: with text "abc", a cursor at 3 is consumed and a cursor at 1 is
                        // passed on.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> if (locationsFragment.requireView()
                                .findViewById<EditText>(R.id.search)
                                .getSelectionStart() != locationsFragment.requireView()
                                .findViewById<EditText>(R.id.search).text.toString().length
                        ) {
                            return false
                        }

                        else -> return false
                    }
                    // Up, down and right-at-end land here and are consumed.
                    return true
                }
                // Key-up and other actions always pass through.
                return false
            }
        }
        return false
    }
}
