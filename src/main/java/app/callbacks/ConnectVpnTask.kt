/*
 * Reads the saved relay address and URL plus the stored connection details and network, then
 * passes them with the chosen server and connect flag to the VPN service interface in a single
 * connect call. Missing relay preferences are sent as empty strings.
 */
package app.callbacks

import app.network.PrefUtils
import app.norlelix.ConnectionStore
import com.valtavo.newvpn.ui.MainViewModel

class ConnectVpnTask(private val model: MainViewModel, private val server: String, private val connect: Boolean) {
    fun execute() {
        val fip = PrefUtils.getPrefString(model.getApplication(), "fip") ?: ""
        val url = PrefUtils.getPrefString(model.getApplication(), "relay_url") ?: ""
        val details = ConnectionStore(model.getApplication())
        @Suppress("UNCHECKED_CAST")
        val keys: HashMap<String, String?> = details.getDetails() as HashMap<String, String?>
        val ip = keys["ip"]
        val key = keys["key"]
        val dns = keys["pingIp"]
        val network = details.getNetwork()
        // The !! throws if serviceInterface has no value yet, so execute must run only after the
        // service connection has delivered its interface.
        val vpnProcessIface = model.vpnServiceConnection.serviceInterface.value!!
        vpnProcessIface.connect("313" + model.username, ip, key, network, server, fip, url, dns, connect)
    }
}
