package app.locations

import app.model.ServersData
import app.network.PrefUtils
import app.norlelix.ConnectionStore
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Started for the fast-server entry ("00") each time the locations list is prepared: when no
 * connection details are saved yet, the entry's first server becomes them, so the first connect
 * has a server.
 */
class FetchServerTask(
    private val fragment: NewLocationsFragment,
    private val serverData: ServersData,
    private val category: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = fragment.context ?: return
        val store = ConnectionStore(context)
        val details = store.details
        if (details.containsKey("ip") && details["ip"] != "") return
        val server = serverData.regions.firstOrNull()?.servers?.firstOrNull() ?: return
        store.saveDetails(System.currentTimeMillis(), server.serverIp, server.key, server.connectionSettings, server.pingIp)
        PrefUtils.setPrefString(context, "fip", server.forwardIp)
        PrefUtils.setPrefString(context, "server_type", server.serverType)
        PrefUtils.setPrefString(context, "relay_url", server.relayUrl)
    }
}
