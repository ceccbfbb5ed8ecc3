package listeners

import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R

/**
 * Menu selection of the main screens. Kind 7 is the TV host's bottom bar, which switches by tag;
 * any other kind is the phone host's drawer.
 */
class NavItemSelectedListener(private val owner: Any, private val kind: Int) :
    BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind == 7) {
            val tag = when (item.itemId) {
                R.id.navigation_home -> "Home"
                R.id.navigation_locations -> "Servers"
                R.id.navigation_account -> "account"
                else -> return false
            }
            (owner as TVMainActivity).onFragmentChanged(tag)
            return true
        }
        return (owner as MainActivity).onMenuItemSelected(item.itemId)
    }
}
