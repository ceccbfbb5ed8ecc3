package app.callbacks

import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.valtavo.newvpn.ui.AboutActivity
import rc.a_2

class UpdateStateListener(val view: AboutActivity) : a_2 {
    /**
     * Reacts to an InstallState update from Play.
     *
     * @param state InstallState returned from Play with the updated progress.
     */
    override fun a(state: Any) {
        val state = state as InstallState
        // DOWNLOADED prompts the user with a snackbar to finish the install.
        if (state.c() == InstallStatus.DOWNLOADED) {
            view.showInstallSnackbar()
        } else if (state.c() == InstallStatus.INSTALLED) {
            // unregister the listener
            view.appUpdateManager.d(view.updateListener!!)
        } else {
            // Every other status, including download progress, shows a long toast with the raw
            // status value.
            Toast.makeText(
                view.applicationContext,
                "InstallStateUpdatedListener: state: " + state.c(),
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
