/*
 * Routes D-pad presses on the home screen (type 0) or the locations screen (any other type) to
 * focus moves or to the navigation menu. The type fixed at construction decides which fragment
 * class the stored fragment is cast to, so a mismatched pair throws ClassCastException on the
 * first key.
 */
package app.ui.listeners2

import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.valtavo.newvpn.ui.home.HomeFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.xcomplus.vpn.R

/** D-pad key handling for the home and locations screens. */
class KeyListenerBack(
    private val fragment: Fragment,
    private val type : Int
) : View.OnKeyListener {
    /**
     * Returning true consumes the event; returning false lets the view's default key handling run.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        when (type) {
            0 -> {
                run {
                    fragment as HomeFragment
                if (event.action != KeyEvent.ACTION_DOWN) return false

                return when (keyCode) {
                    // Opens the menu but reports the event as unconsumed, so default focus
                    // handling still runs.
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        fragment.navigationMenuCallback.openNavigationMenu()
                        false
                    }
                    // Moves focus to the connect view and consumes the key, so default focus
                    // search does not override that move.
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        (fragment.findCachedViewById(R.id.connect) as LinearLayout).requestFocus()
                        true
                    }
                    else -> false
                }

            }
            }
            else -> {

                        fragment as NewLocationsFragment

                        // Only a key-down LEFT does anything; every path, key-up included, returns
                        // false.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_DPAD_LEFT -> {
                                    fragment.navigationMenuCallback.openNavigationMenu()
                                }
                                else -> {
                                    return false
                                }
                            }
                        }
                        return false

            }
        }
    }
}
