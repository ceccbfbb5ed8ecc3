/*
 * Signs the user out on any change and ignores its value. It clears the token and auto-connect,
 * then picks TV login (reporting the device first) or email verification from the shared flag. It
 * disconnects the VPN, then opens that screen and finishes the task's activities.
 */
package app.callbacks

import android.content.Intent
import androidx.lifecycle.Observer
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import app.network.PrefUtils
import kotlin.jvm.internal.Ref

class LogoutRedirectObserver(
    private val activity: MainActivity,
    private val televisionFlag: Ref.BooleanRef,
) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        PrefUtils.setPrefString(activity.applicationContext, "token", "")
        PrefUtils.setPrefBoolean(activity.applicationContext, "auto_connect", false)

        val intent = if (televisionFlag.element) {
            activity.mainViewModel.reportDevice()
            Intent(activity.applicationContext, TelevisionLoginActivity::class.java)
        } else {
            Intent(activity.applicationContext, EmailVerificationActivity::class.java)
        }

        try {

            // A failed disconnect is ignored, so the redirect still happens.
            activity.disconnectVpn()
        } catch (e: Exception) {

        }
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
