/*
 * Runs the same confirm flow as the platform-dialog listener, but for the material dialog
 * library's click interface: a disconnect attempt, server selection by group and child index, then
 * dismiss.
 */
package app.locations

import app.hilt.VpnProcessIface
import com.valtavo.newvpn.ui.location.LocationsFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

class ConfirmChangeDialogListener(
    private val fragment: LocationsFragment,
    private val position: Int,
    private val childPosition: Int
) : AbstractDialog.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            (fragment.viewModel.vpnServiceConnection
                .serviceInterface.value!! as VpnProcessIface).disconnect()
        } catch (ignored: Exception) {
        }

        // position indexes the fragment's list, and childPosition indexes the server within that
        // entry, as passed in by the child click handler.
        fragment.selectServer(fragment.serverDataViewList[position], childPosition)
        dialog.dismiss()
    }

}
