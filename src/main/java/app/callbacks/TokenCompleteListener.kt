/*
 * Handles the result of a messaging token request. On success it stores a non-empty token and
 * calls observeSubscription, but only when no token was stored before or the new one differs. A
 * failure only prints its stack trace.
 */
package app.callbacks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valtavo.newvpn.ui.MainViewModel
import app.network.PrefUtils

class TokenCompleteListener(private val viewModel:MainViewModel):OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            task.exception?.printStackTrace()
        } else {
            val token = task.result
            val preToken = PrefUtils.getPrefString(viewModel.getApplication(), "token")
            // An empty token leaves both the stored token and the subscription observation
            // untouched.
            if (!token.equals("")) {
                if (preToken == null) {
                    PrefUtils.setPrefString(viewModel.getApplication(), "token", token)
                    viewModel.observeSubscription()
                } else if (!token.equals(preToken)) {
                    PrefUtils.setPrefString(viewModel.getApplication(), "token", token)
                    viewModel.observeSubscription()
                }
            }
        }
    }
}
