/*
 * Collects the connection details from preferences and the ConnectionStore (imported as
 * VpnSettings), then passes them to the bound VPN service's connect call along with the caller's
 * host and proxy flag. startConnectVpn calls it on an IO coroutine.
 */
package com.valtavo.newvpn.ui.home

import android.content.Context
import android.content.SharedPreferences

import app.norlelix.ConnectionStore as VpnSettings

import utils.PreferenceUtils

internal object ConnectVpnJob {
    fun run(fragment: NewHomeFragment, host: String, proxy: Boolean) {
        val prefs: SharedPreferences? = fragment.context?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        val username: String? = prefs?.getString("pref_username", "")
        val fip: String = PreferenceUtils.getStringPreference(fragment.context, "fip") ?: ""
        val relay: String = PreferenceUtils.getStringPreference(fragment.context, "relay_url") ?: ""

        val app: VpnSettings = VpnSettings(fragment.context)
        val details = app.details
        val ip = details.get("ip") as String?
        val key = details.get("key") as String?
        val pingIp = details.get("pingIp") as String?
        val id = app.network

        // An unset username counts as empty, so the first argument is then just the fixed prefix.
        val block = "313" + (username ?: "")

        // This throws when no service is bound, and nothing in run catches it.
        val store = fragment.viewModel.vpnServiceConnection.serviceInterface.value!!

        store.connect(
            block,
            ip,
            key,
            id,
            host,
            fip,
            relay,
            pingIp,
            proxy
        )
    }
}
