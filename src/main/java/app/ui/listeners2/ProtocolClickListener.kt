/*
 * Handles a tap on one protocol option, given its index into protocols. Tapping the selected index
 * changes nothing. A different index asks for confirmation when a VPN connection is live, passing
 * the switch to ProtocolChangeDialogListener; when idle, it saves the new protocol at once.
 */
package app.ui.listeners2

import android.view.View
import app.callbacks2.CallbackAdapter
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import app.model.ProtocolsList
import app.network.PrefUtils
import com.valtavo.newvpn.ui.home.NewHomeFragment

/**
 * OnClickListener for the protocol selection UI in the VPN home fragment.
 */
class ProtocolClickListener(val index: Int, val protocols: ProtocolsList, val homeFragment: NewHomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        println("btn clicked")
        println(index.toString() + " " + homeFragment.selectedPosition + "  " + protocols)

        if (index == homeFragment.selectedPosition) {
            homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected
        } else {
            // Different protocol selected
            val vpnProcess = homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!
            if (vpnProcess.isConnected) {
                // The dialog cannot be cancelled by back or an outside touch, so one of the two
                // buttons always decides. Cancel goes to CallbackAdapter with kind 12.
                val dialogLauncher = MaterialDialog.Builder(homeFragment.requireActivity())
                    .setMessage(
                        "Are you sure to change the protocol, Existing connection will be interrupted",
                        TextAlignment.CENTER
                    )
                    .setCancelable(false)
                    .setPositiveButton(
                        "Ok",
                        ProtocolChangeDialogListener(index, protocols, homeFragment)
                    )
                    .setNegativeButton(
                        "Cancel",
                        CallbackAdapter(homeFragment, 12)
                    )
                    .build()
                dialogLauncher.show()
            } else {
                // index must lie within protocols.protocols, since the lookup is unchecked.
                PrefUtils.setPrefString(
                    homeFragment.context,
                    "pref_selected_protocol",
                    protocols.protocols.get(index).protocolValue
                )
                homeFragment.viewModel.saveNetworkType(protocols, protocols.protocols[index])
                // Updating selectedPosition last means a later tap on this same index is ignored.
                homeFragment.selectedPosition = index
            }
        }
    }
}
