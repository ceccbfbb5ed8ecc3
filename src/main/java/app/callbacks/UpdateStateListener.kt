/*
 * Reacts to install state updates from the Play in-app update flow according to status: a finished
 * download shows an install prompt, a completed install unregisters the activity's listener, and
 * every other status is shown as a long toast.
 */
package app.callbacks

import android.widget.Toast
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.valtavo.newvpn.ui.AboutActivity
import com.google.android.play.core.install.InstallStateUpdatedListener

class UpdateStateListener(val view: AboutActivity) : InstallStateUpdatedListener {
    /**
     * Reacts to an InstallState update from Play.
     *
     * @param state InstallState returned from Play with the updated progress.
     */
    override fun onStateUpdate(state: InstallState) {
        val state = state as InstallState
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            view.showInstallSnackbar()
        } else if (state.installStatus() == InstallStatus.INSTALLED) {
            // unregister the listener
            view.appUpdateManager.unregisterListener(view.updateListener!!)
        } else {
            // Statuses such as pending or downloading each produce their own toast, so one
            // download can show several.
            Toast.makeText(
                view.applicationContext,
                "InstallStateUpdatedListener: state: " + state.installStatus(),
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
