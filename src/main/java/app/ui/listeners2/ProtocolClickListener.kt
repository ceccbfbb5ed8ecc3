package app.ui.listeners2

import android.view.View
import app.callbacks2.CallbackAdapter
import app.dialog.DialogLauncher
import app.dialogmodel.DialogAlignment
import app.dialogmodel.DialogButton
import app.dialogmodel.DialogText
import app.model.ProtocolsList
import app.network.PrefUtils
import com.valtavo.newvpn.ui.home.NewHomeFragment

/**
 * OnClickListener for the protocol selection UI in the VPN home fragment.
 */
class ProtocolClickListener(val index: Int, val protocols: ProtocolsList, val homeFragment: NewHomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        println("btn clicked")
        println(index.toString() + " " + homeFragment.selectedIndex + "  " + protocols)

        // Tapping the protocol that is already selected changes nothing.
        if (index == homeFragment.selectedIndex) {
            homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected
        } else {
            // Different protocol selected
            val vpnProcess = homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!
            // While connected, the switch needs confirmation. Ok hands it to
            // ProtocolChangeDialogListener, so selectedIndex is only updated after the reconnect
            // begins.
            if (vpnProcess.isConnected) {
                val dialogLauncher = DialogLauncher(
                    homeFragment.requireActivity(),
                    null,
                    DialogText.DialogMessageBuilder(
                        "Are you sure to change the protocol, Existing connection will be interrupted",
                        DialogAlignment.CENTER
                    ),
                    false,
                    DialogButton(
                        "Ok",
                        ProtocolChangeDialogListener(index, protocols, homeFragment)
                    ),
                    DialogButton(
                        "Cancel",
                        CallbackAdapter(homeFragment, 12)
                    )
                )
                dialogLauncher.show()
            } else {
                // When not connected, the choice is saved at once without reconnecting. index must
                // lie within protocols.protocols.
                PrefUtils.setPrefString(
                    homeFragment.context,
                    "pref_selected_protocol",
                    protocols.protocols.get(index).protocolValue
                )
                homeFragment.viewModel.saveNetworkType(protocols, protocols.protocols[index])
                homeFragment.selectedIndex = index
            }
        }
    }
}
