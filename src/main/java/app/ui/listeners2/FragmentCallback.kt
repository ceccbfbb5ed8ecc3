/*
 * Observes LiveData for two fragments, with kind choosing the behaviour. Kind 0 reads the value as
 * a Boolean and may auto-connect the home screen; any other kind fills the shortcut grid from a
 * BaseResponse.
 */
package app.ui.listeners2

import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.browser.BaseResponse
import app.browser.HomeFragment2
import app.browser.ShortcutAdapter
import app.browser.ShortcutItemClickListener
import app.network.PrefUtils
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.xcomplus.vpn.R

/**
 * kind must match the fragment's type, because each branch casts fragment without a check and
 * throws ClassCastException otherwise.
 */
class FragmentCallback(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val homeFragment = fragment as NewHomeFragment
                // A null value throws here rather than being treated as false.
                if (value as Boolean) {
                    val autoConnect = PrefUtils.getPrefBoolean(homeFragment.context, "auto_connect", false)
                    HashMap<String, String>()
                    if (autoConnect) {
                        // The !! throws if the service interface has no value yet. onClick(null)
                        // reuses the connect button's handler.
                        if (!homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected) {
                            homeFragment.onClick(null)
                        }
                    }
                }
            }
            else -> {
                val shortcutsFragment = fragment as HomeFragment2
                // Null and non-BaseResponse values are ignored silently.
                val response = value as? BaseResponse ?: return
                println(response)
                if (response.status == 200) {
                    val context = shortcutsFragment.requireContext()
                    // The grid shows three columns, and its item listener receives the whole
                    // response to resolve clicks.
                    val adapter = ShortcutAdapter(context, response.data)
                    shortcutsFragment.requireView().findViewById<GridView>(R.id.shortcutItems).setAdapter(adapter)
                    shortcutsFragment.requireView().findViewById<GridView>(R.id.shortcutItems).setNumColumns(3)
                    shortcutsFragment.requireView().findViewById<GridView>(R.id.shortcutItems)
                        .setOnItemClickListener(ShortcutItemClickListener(response, shortcutsFragment))
                }
            }
        }
    }
}
