package app.ui.listeners2

import app.model.ProtocolsList
import app.network.PrefUtils
import com.valtavo.newvpn.ui.home.NewHomeFragment

class ProtocolSwitchTask(val index: Int, val protocols: ProtocolsList, val homeFragment: NewHomeFragment) : Runnable {
    override fun run() {
        // This blocks the worker thread for 2.5 s after the disconnect, before the new protocol is
        // saved and a reconnect starts.
        Thread.sleep(2500)
        // Persist the new protocol value so future connect calls use it
        PrefUtils.setPrefString(
            homeFragment.context,
            "pref_selected_protocol",
            protocols.protocols.get(index).protocolValue
        )
        homeFragment.selectedPosition = index
        homeFragment.viewModel.saveNetworkType(protocols, protocols.protocols[index])
        // Reconnect with the new protocol
        homeFragment.startConnectVpn()
    }
}
