/*
 * Confirms a server change from a platform dialog: it tries to disconnect the service, selects the
 * chosen server, then dismisses the dialog.
 */
package app.locations

import android.content.DialogInterface
import app.hilt.VpnProcessIface
import com.valtavo.newvpn.ui.location.LocationsFragment

class ConfirmChangeClickListener(
    private val fragment: LocationsFragment,
    private val position: Int,
    private val childPosition: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A null service interface or a failed disconnect throws and is swallowed here, so the
        // server is still selected.
        try {
            (fragment.viewModel.vpnServiceConnection
                .serviceInterface.value!! as VpnProcessIface).disconnect()
        } catch (ignored: Exception) {
        }

        fragment.selectServer(fragment.serverDataViewList[position], childPosition)
        dialog.dismiss()
    }

}
