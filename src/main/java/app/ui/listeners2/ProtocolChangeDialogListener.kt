package app.ui.listeners2

import app.model.ProtocolsList
import com.valtavo.newvpn.ui.home.NewHomeFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog

class ProtocolChangeDialogListener(val index: Int, val protocols: ProtocolsList, val homeFragment: NewHomeFragment) : AbstractDialog.a_2 {
    /**
     * On Ok, the tunnel is dropped and the disconnected UI with its pulse is shown. The protocol
     * change itself then runs on a background thread.
     */
    override fun i(dialog: AbstractDialog) {
        val vpnProcess = homeFragment.viewModel.vpnRepository.vpnProcessLive.value!!
        vpnProcess.disconnect()
        homeFragment.setConnectedUi(false)
        homeFragment.mBinding.pulsatorView.setCount(5)
        homeFragment.mBinding.pulsatorView.setDuration(1800)
        homeFragment.mBinding.pulsatorView.start()
        Thread(ProtocolSwitchTask(index, protocols, homeFragment)).start()
        dialog.a()
    }
}
