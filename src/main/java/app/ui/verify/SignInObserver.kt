package app.ui.verify

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.hilt.DeviceIdHelper
import app.hilt.LoginPreferences
import app.model.ApiResponse
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity

/**
 * The answer to a Google sign-in: a 200 keeps the account and opens the main screen; anything
 * else shows the message. It listens for one answer only.
 */
class SignInObserver(private val activity: EmailVerificationActivity) : Observer<ApiResponse> {
    override fun onChanged(value: ApiResponse) {
        DeviceIdHelper.hideLoader()
        activity.ViewModel.repository.authViewModel.resultLiveData.removeObserver(this)
        if (value.status == 200) {
            LoginPreferences(activity.applicationContext).updateDetails(value)
            activity.startActivity(Intent(activity.applicationContext, MainActivity::class.java))
            activity.finish()
        } else {
            Toast.makeText(activity.applicationContext, value.message ?: value.error ?: "Sign in failed", Toast.LENGTH_SHORT).show()
        }
    }
}
