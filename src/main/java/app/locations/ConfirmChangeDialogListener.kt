package app.locations

import app.hilt.VpnProcessIface
import com.valtavo.newvpn.ui.location.LocationsFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog

class ConfirmChangeDialogListener(
    private val fragment: LocationsFragment,
    private val position: Int,
    private val childPosition: Int
) : AbstractDialog.a_2 {

    /**
     * Any exception from disconnect is swallowed before selectServer runs with the position and
     * childPosition captured at construction.
     */
    override fun i(dialog: AbstractDialog) {
        try {
            (fragment.viewModel.configStore
                .vpnProcessLive.value!! as VpnProcessIface).disconnect()
        } catch (ignored: Exception) {
        }

        fragment.selectServer(fragment.serverDataViewList[position], childPosition)
        dialog.a()
    }

}
