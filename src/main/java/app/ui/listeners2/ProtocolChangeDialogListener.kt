/*
 * Handles the confirm button of the protocol-change dialog. It disconnects, shows the disconnected
 * state with a pulsing animation, and runs ProtocolSwitchTask on a new thread, which saves the
 * chosen protocol and reconnects after 2.5 s.
 */
package app.ui.listeners2

import app.model.ProtocolsList
import com.valtavo.newvpn.ui.home.NewHomeFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

class ProtocolChangeDialogListener(val index: Int, val protocols: ProtocolsList, val homeFragment: NewHomeFragment) : AbstractDialog.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The !! throws when the service interface has no value.
        val vpnProcess = homeFragment.viewModel.vpnServiceConnection.serviceInterface.value!!
        vpnProcess.disconnect()
        homeFragment.updateConnectionState(false)
        homeFragment.mBinding.pulsator.setCount(5)
        homeFragment.mBinding.pulsator.setDuration(1800)
        homeFragment.mBinding.pulsator.start()
        Thread(ProtocolSwitchTask(index, protocols, homeFragment)).start()
        dialog.dismiss()
    }
}
