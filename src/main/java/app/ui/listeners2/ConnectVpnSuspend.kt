/*
 * Chooses a server for the home screen's connect action, stores its connection details, and then
 * starts the VPN or asks for consent. Free accounts, and any account with negative days left, get
 * selectServerFromGroups. Other accounts look up the region whose code equals the stored country,
 * take the server with the stored IP or else the region's first one, and write that region's log
 * flags and name to preferences. One case inside the fallback switches a live connection over
 * directly on a background thread and returns early. Otherwise the chosen server's details go to
 * ConnectionStore and preferences, connectionInfo is set, and after one second the consent check
 * runs.
 */
package app.ui.listeners2

import android.app.Application
import android.content.Context
import android.net.VpnService
import app.callbacks.ConnectVpnTask
import app.model.ServerEntry
import app.network.PrefUtils
import app.norlelix.ConnectionStore as ProfileDataStore
import com.valtavo.newvpn.ui.home.HomeFragment
import kotlinx.coroutines.delay

/**
 * Heavyweight coroutine to pick a server, persist connection details, and start the VPN.
 */
internal suspend fun HomeFragment.connectVpnSuspend() {
    val profileDataStore = ProfileDataStore(viewModel.getApplication<Application>())
    val preferredRegion =
        PrefUtils.getPrefString(viewModel.getApplication<Application>(), "pref_last_selelcted_country") ?: "00"

    val selectedIp = PrefUtils.getPrefString(viewModel.getApplication<Application>(), "pref_last_selelcted_ip")
    var server: ServerEntry?
    val regionList = viewModel.regionList
    println(regionList.toString())

    val authPrefs = viewModel.getApplication<Application>().getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
    val accountType = authPrefs.getString("pref_account_type", "free")
    val daysLeft = authPrefs.getInt("pref_days_left", 0)
    // The comparison is case-sensitive, so a stored "Free" takes the other branch. A missing key
    // reads as "free", and a missing day count reads as 0, which is not negative. Example:
    // "premium" with -1 days still uses the free path.
    if (accountType.equals("free", ignoreCase = false) || daysLeft < 0) {
        server = viewModel.selectServerFromGroups(selectedIp, regionList)

    } else {
        server = run selection@{
            for (regionGroup in regionList) {
                // A group with a null code throws here, outside any try, which ends the coroutine.
                if (regionGroup.code!! == preferredRegion) {
                    for (entry in regionGroup.servers) {
                        // This is an exact, case-sensitive match on the stored IP. When no IP was
                        // stored, no entry matches and the first-server fallback below applies.
                        if (entry.ip.equals(selectedIp, ignoreCase = false)) {
                            PrefUtils.setPrefString(viewModel.getApplication<Application>(), "pref_last_selelcted_ip", entry.ip)
                            PrefUtils.setPrefBoolean(viewModel.getApplication<Application>(), "pref_user_log", regionGroup.userLog)
                            PrefUtils.setPrefBoolean(viewModel.getApplication<Application>(), "pref_ip_log", regionGroup.ipLog)
                            PrefUtils.setPrefString(viewModel.getApplication<Application>(), "pref_region", regionGroup.country)
                            val groupServerList = viewModel.selectedGroupLive
                            groupServerList.postValue(regionGroup)
                            // On a match the region's flags and name are stored and the group is
                            // posted before the entry is returned for the common save below.
                            return@selection entry
                        }
                    }
                    // No server with the last selected IP: fall back to the first server of the region
                    if (regionGroup.servers.size > 0) {
                        PrefUtils.setPrefString(viewModel.getApplication<Application>(), "pref_last_selelcted_ip", regionGroup.servers[0].ip)
                        PrefUtils.setPrefBoolean(viewModel.getApplication<Application>(), "pref_user_log", regionGroup.userLog)
                        PrefUtils.setPrefBoolean(viewModel.getApplication<Application>(), "pref_ip_log", regionGroup.ipLog)
                        PrefUtils.setPrefString(viewModel.getApplication<Application>(), "pref_region", regionGroup.country)
                        val groupServerList = viewModel.selectedGroupLive
                        groupServerList.postValue(regionGroup)
                        viewModel.selectedCountryLive.postValue(regionGroup)
                        val srv = regionGroup.servers[0]

                        // This branch runs only when the service is connected with a profile equal
                        // to the stored IP, which this region does not list. The live connection
                        // is then moved to the region's first server.
                        val vpnProcess = viewModel.vpnServiceConnection.serviceInterface.value
                        if (vpnProcess != null && vpnProcess.isConnected && vpnProcess.vpnProfile != null
                            && vpnProcess.vpnProfile == selectedIp
                        ) {
                            val config = ProfileDataStore(viewModel.getApplication<Application>())
                            config.saveDetails(
                                System.currentTimeMillis(),
                                srv.ip,
                                srv.key,
                                srv.connectionSettings,
                                srv.pingIp
                            )
                            PrefUtils.setPrefString(viewModel.getApplication<Application>(), "fip", srv.forwardIp)
                            PrefUtils.setPrefString(
                                viewModel.getApplication<Application>(),
                                "server_type",
                                srv.serverType
                            )
                            if (srv.relayDomain != null) {
                                PrefUtils.setPrefString(
                                    viewModel.getApplication<Application>(),
                                    "relay_url",
                                    srv.relayDomain
                                )
                            } else {
                                PrefUtils.setPrefString(
                                    viewModel.getApplication<Application>(),
                                    "relay_url",
                                    srv.relayDomain
                                )
                            }

                            // The old connection is dropped before the replacement task starts,
                            // and a missing server type falls back to "vpn".
                            vpnProcess.disconnect()
                            // The region's first server is connected in place of the dropped one.
                            Thread {
                                ConnectVpnTask(viewModel, srv.serverType ?: "vpn", regionGroup.ipLog).execute()
                            }.start()
                            connectionInfo = srv
                            // Returning here skips the common save, the delay and the consent
                            // check; ConnectVpnTask performs the connect instead.
                            return
                        }

                        // Outside that live case, the first server is returned and saved by the
                        // common block below.
                        return@selection regionGroup.servers[0]
                    }
                }
            }
            // This is reached when no group has the stored code or every matching group is empty,
            // and it gives the same choice as a free account.
            viewModel.selectServerFromGroups(selectedIp, regionList)
        }
    }
    // A null server saves nothing, yet connectionInfo is still cleared and the consent check still
    // runs.
    server?.let { serverDetails ->
        profileDataStore.saveDetails(
            System.currentTimeMillis(),
            serverDetails.ip,
            serverDetails.key,
            serverDetails.connectionSettings,
            serverDetails.pingIp
        )
        PrefUtils.setPrefString(viewModel.getApplication<Application>(), "fip", serverDetails.forwardIp)
        PrefUtils.setPrefString(viewModel.getApplication<Application>(), "server_type", serverDetails.serverType)
        if (serverDetails.relayDomain != null) {
            PrefUtils.setPrefString(
                viewModel.getApplication<Application>(),
                "relay_url",
                serverDetails.relayDomain
            )
        } else {
            PrefUtils.setPrefString(
                viewModel.getApplication<Application>(),
                "relay_url",
                serverDetails.relayDomain
            )
        }
    }
    connectionInfo = server


    // VpnService.prepare returns null once consent has been granted. Otherwise the returned intent
    // goes to permissionLauncher and startConnectVpn is not called here.
    delay(1000)
    val intent = VpnService.prepare(context)
    if (intent != null) {
        permissionLauncher.launch(intent)
    } else {
        startConnectVpn()
    }
}
