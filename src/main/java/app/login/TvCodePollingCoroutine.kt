/*
 * Runs one poll step for TV login. After a3_2.z(6000), it calls onTvResponse with the activity's
 * current code and counts the attempt in retryCount, or shows the failed state once the count
 * reaches 30.
 */
package app.login

import androidx.compose.ui.platform.a3_2
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import coroutines.CoroutineLauncher
import kotlinx.coroutines.internal.l_2

class TvCodePollingCoroutine(
    private val activity: TelevisionLoginActivity
) {

    suspend fun poll() {
        a3_2.z(6000)
        // Only the exact value 30 stops polling. TelevisionLoginObserver resets the count to 0 on
        // each error retry.
        if (activity.retryCount != 30) {
            activity.viewModel.onTvResponse(activity.tvCode)
            ++activity.retryCount
        } else {
            // after 30 polls the failed state is shown
            CoroutineLauncher.runOn(l_2.a) {
                activity.showFailedState()
            }
        }
    }
}
