/*
 * Focus change listener shared by two fragments, with kind choosing how the fragment is cast. For
 * kind 0, the account fragment grows a view when it gains focus and shrinks it when focus is lost.
 * Otherwise, the navigation menu's home entry changes its icon, text highlight and animation on
 * focus changes, but only while the menu text is visible.
 */
package app.ui.listeners

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.Fragment
import app.navigation.NavigationMenuFragment
import com.valtavo.newvpn.ui.account.AccountFragment
import com.xcomplus.vpn.R

// kind 0 animates account views, any other value highlights the home menu entry
class MenuFocusChangeListener(
    private val fragment: Fragment,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                // A fragment that does not match the kind throws ClassCastException on its first
                // focus change.
                val accountFragment = fragment as AccountFragment
                if (hasFocus) accountFragment.animateGrow(view) else accountFragment.animateShrink(view)
                return
            }
            else -> {
                val navigationMenuFragment = fragment as NavigationMenuFragment
                if (hasFocus) {
                    // While the menu text is hidden, gaining focus changes nothing.
                    if (navigationMenuFragment.isTextVisible()) {
                        val homeIcon =
                            navigationMenuFragment.requireView().findViewById<AppCompatImageButton>(R.id.home_icon)
                        homeIcon.setImageResource(R.drawable.ic_home_selected)
                        val homeText =
                            navigationMenuFragment.requireView().findViewById<TextView>(R.id.home_txt)
                        navigationMenuFragment.setTextHighlight(homeText, true)
                        val homeMenu =
                            navigationMenuFragment.requireView().findViewById<LinearLayout>(R.id.home_menu)
                        // Gaining focus bounces the entry, while losing focus calls scaleView, so
                        // the two directions use different animations.
                        navigationMenuFragment.bounceView(homeMenu)
                    }
                    return
                }
                // This mirrors the gaining-focus path with the plain icon and the highlight off,
                // and is likewise skipped while the text is hidden.
                if (navigationMenuFragment.isTextVisible()) {
                    val homeIcon =
                        navigationMenuFragment.requireView().findViewById<AppCompatImageButton>(R.id.home_icon)
                    homeIcon.setImageResource(R.drawable.ic_home)
                    val homeText =
                        navigationMenuFragment.requireView().findViewById<TextView>(R.id.home_txt)
                    navigationMenuFragment.setTextHighlight(homeText, false)
                    val homeMenu =
                        navigationMenuFragment.requireView().findViewById<LinearLayout>(R.id.home_menu)
                    navigationMenuFragment.scaleView(homeMenu)
                }
                return
            }
        }
    }
}
