/*
 * Seeds the saved connection state from the first server of a list. When the connection store
 * holds no usable ip, it writes that server's ip, key, settings and ping ip with the current time.
 * It also stores the forward ip, server type and relay url as preferences.
 */
package app.locations

import app.model.ServerData
import app.network.PrefUtils
import app.norlelix.ConnectionStore
import com.valtavo.newvpn.ui.location.LocationsFragment

// Stores the first server of the list as the connection details when none are saved yet
internal fun LocationsFragment.updateInitialServer(
    serverData: ServerData
) {

    val connectionStore = ConnectionStore(context)
    val details = connectionStore.details
    // A missing key and an empty string both count as unset; any other saved ip leaves every
    // stored value untouched.
    if (!details.containsKey("ip") || details["ip"] == "") {

        // servers must not be empty, since each value here is read from index 0.
        val ip = serverData.servers[0].ip
        val key = serverData.servers[0].key
        val protocol = serverData.servers[0].connectionSettings
        connectionStore.saveDetails(
            System.currentTimeMillis(),
            ip,
            key,
            protocol,
            serverData.servers[0].pingIp
        )

        PrefUtils.setPrefString(
            context,
            "fip",
            serverData.servers[0].forwardIp
        )

        PrefUtils.setPrefString(
            context,
            "server_type",
            serverData.servers[0].serverType
        )

        if (serverData.servers[0].relayUrl != null) {
            PrefUtils.setPrefString(
                context,
                "relay_url",
                serverData.servers[0].relayUrl
            )

        } else {
            PrefUtils.setPrefString(
                context,
                "relay_url",
                serverData.servers[0].relayUrl
            )
        }
    }
}
