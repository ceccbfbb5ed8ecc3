/*
 * Handles a sign-out signal and ignores its value. It clears the saved token, turns auto-connect
 * off, and chooses TV login (after reporting the device) or email verification by the shared flag.
 * It disconnects the VPN, then opens that screen while finishing this task's activities.
 */
package app.callbacks

import android.content.Intent
import androidx.lifecycle.Observer
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import app.network.PrefUtils
import kotlin.jvm.internal.Ref

class SignOutRedirectObserver(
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

        // Disconnect errors are swallowed, so the redirect still runs.
        try {

            activity.disconnectVpn()
        } catch (e: Exception) {

        }
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
