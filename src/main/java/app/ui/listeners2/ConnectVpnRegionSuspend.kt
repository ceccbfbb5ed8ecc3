/*
 * Reconnects the home screen to a region in three stages. While no region is loaded yet, it picks
 * a random cached server of the stored region. It then asks the API for a server for that region
 * and category and connects to it. Finally it asks for VPN consent or starts the connection. Both
 * lookups end in viewModel.connectToServer, so an API result is applied after any cached choice.
 */
package app.ui.listeners2

import android.app.Application
import android.net.VpnService
import app.auth.ApiConfig
import app.model.RegionServer
import app.network.NetConfig
import app.network.PrefUtils
import app.network.NetUtils as VPNHelper
import app.api.ServersHandler
import com.valtavo.newvpn.ui.home.NewHomeFragment
import kotlinx.coroutines.delay

/**
 * Loads a server for the selected region and category, then starts the VPN
 * or asks for the VPN permission.
 */
internal suspend fun NewHomeFragment.connectVpnRegionSuspend(
    shouldConnectNow: Boolean,
    shouldDisconnectFirst: Boolean
) {
    // The loops never stop after a match, so every region whose id equals the stored code gets a
    // connectToServer call. Any exception inside, such as one from indexing the server list, is
    // swallowed.
    if (!regionLoaded) {
        val mainViewModel = viewModel
        try {
            val regionId = PrefUtils.getPrefString(mainViewModel.getApplication<Application>(), "selected_region_code") ?: ""
            for (group in mainViewModel.countryList) {
                for (region in group.regions) {
                    if (region.regionId == regionId) {
                        val chosen = region.servers[VPNHelper.randomInRange(0, region.servers.size - 1)]
                        mainViewModel.connectToServer(chosen)
                    }
                }
            }
        } catch (ignored: java.lang.Exception) {
        }
    }
    val regionIdPref = PrefUtils.getPrefString(viewModel.getApplication<Application>(), "selected_region_code") ?: "00"
    val category = PrefUtils.getPrefString(viewModel.getApplication<Application>(), "pref_last_selelcted_category") ?: "All"
    val serverRepository = viewModel.serverRepository
    val repositoryContext = serverRepository.context
    val params = serverRepository.requestHelper.getParams()
    params["regionid"] = regionIdPref
    params["ctype"] = category
    // execute() blocks the coroutine's thread. A non-success HTTP status, a null body (the !!
    // throws inside the try) or any exception all become status 500, so the connect below is
    // skipped.
    val regionServer: RegionServer = try {
        val response = ApiConfig.getApiService(true)
            .getServers(ServersHandler.baseUrl + "v4/getserver", NetConfig.apiKey, params)
            .execute()
        if (response.isSuccessful) {
            response.body()!!
        } else {
            RegionServer(500, "Failed")
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ServersHandler.onRequestFailed(repositoryContext)
        RegionServer(500, "Failed")
    }
    regionServer.toString()
    if (regionServer.status == 200) {
        println("--------\n\n\n\n" + regionServer.server)
        val server = regionServer.server
        if (server != null) {
            viewModel.connectToServer(server)
        }
    }
    // The 4 s pause applies only when no connect is already in progress and the caller asked to
    // connect now or to disconnect first.
    if (!isConnecting && (shouldConnectNow || shouldDisconnectFirst)) {
        delay(4000)
    }
    // prepare returns null once consent has been granted; otherwise its intent goes through the
    // launcher and no connect starts here.
    val intent = VpnService.prepare(context)
    if (intent != null) {
        permissionLauncher.launch(intent)
    } else {
        startConnectVpn()
    }
}
