package app.locations

import com.valtavo.newvpn.ui.location.NewLocationsFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

/** "Yes" of the change-location question: disconnects, selects the tapped server and closes the dialog. */
class DisconnectYesListener(
    private val fragment: NewLocationsFragment,
    private val parentPosition: Int,
    private val childPosition: Int
) : AbstractDialog.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // A failed or missing connection does not block the switch.
        try {
            fragment.viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
        } catch (e: Exception) {
        }
        fragment.selectServer(fragment.serverDataViewList[parentPosition], childPosition)
        dialog.dismiss()
    }
}
