/*
 * Handles the confirm button of the change-location dialog. It disconnects the VPN, ignoring any
 * failure, then selects the child at the stored positions in the fragment's server list and closes
 * the dialog.
 */
package app.locations

import android.content.DialogInterface
import com.valtavo.newvpn.ui.location.NewLocationsFragment

class DisconnectConfirmListener(
    val fragment: NewLocationsFragment,
    val parentPosition: Int,
    val childPosition: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            fragment.viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
        } catch (e: Exception) {
        }
        fragment.selectServer(fragment.serverDataViewList[parentPosition], childPosition)
        dialog!!.dismiss()
    }
}
