/*
 * Routes D-pad presses for three screens chosen by type: 0 is home, 1 is locations, and any other
 * value is premium. The fragment is cast according to type, so a mismatched pair throws
 * ClassCastException. On all three screens, LEFT on key-down opens the navigation menu without
 * consuming the event.
 */
package app.ui.listeners2

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.valtavo.newvpn.ui.home.HomeFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.valtavo.newvpn.ui.premium.PremiumFragment

/** D-pad key handling for the home, locations and premium screens. */
class KeyListenerForward(
    private val fragment: Fragment,
    private val type : Int
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (type) {
            0 -> {
                run {
                    fragment as HomeFragment
                    // Key-up events pass through. UP is swallowed so focus cannot move upward, and
                    // other keys return false.
                    if (event.action != KeyEvent.ACTION_DOWN) return false

                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            fragment.navigationMenuCallback.openNavigationMenu()
                        }
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            return true
                        }
                    }
                    return false
                }
                }
            1 -> {
                        fragment as NewLocationsFragment

                        // Every event, whether handled or not, is left unconsumed.
                        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            fragment.navigationMenuCallback.openNavigationMenu()
                        }
                        return false
            }
            else -> {
                        fragment as PremiumFragment
                        // On the premium screen every key-down other than LEFT is consumed, BACK
                        // included, while key-up events and LEFT return false.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    fragment.navigationMenuCallback.openNavigationMenu()
                                }
                                else -> {
                                    return true
                                }
                            }
                        }
                        return false
            }
        }
    }
}
