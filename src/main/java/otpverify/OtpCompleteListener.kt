/*
 * Ends the OTP flow once the task completes, whether it succeeded or not: it closes this activity,
 * opens BrowserActivity with action "close", then calls finishAffinity.
 */
package otpverify

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.oblelix.browser.BrowserActivity

class OtpCompleteListener(
    val activity: OtpverifyActivity
) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        activity.finish()
        val intent = Intent(activity.applicationContext, BrowserActivity::class.java)
        intent.action = "close"
        activity.startActivity(intent)
        activity.finishAffinity()
    }
}
