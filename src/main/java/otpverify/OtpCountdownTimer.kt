/*
 * Counts down two minutes in 100 ms ticks and writes mm:ss into the activity's timerText. In the
 * last minute it turns resendText into an enabled, coloured, underlined "Resend Code" link. If it
 * ends while activity.timerStopped is false, it shows a dialog whose Resend button calls
 * activity.callResendOTP.
 */
package otpverify

import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R
import java.util.concurrent.TimeUnit

class OtpCountdownTimer(val activity: OtpverifyActivity) :
    CountDownTimer(120000, 100) {

    override fun onTick(millisUntilFinished: Long) {
        // This is true from the 60000 ms mark on, so resend unlocks after one minute, and the span
        // text is rebuilt on every later tick.
        if (millisUntilFinished <= 60000) {
            val string = "Didn`t receive a code? Resend Code"
            val spannableString = SpannableString(string)
            // Indices 23 to 34 cover exactly "Resend Code", the last 11 characters of the string.
            spannableString.setSpan(
                ForegroundColorSpan(activity.getColor(R.color.indicator_fill_color)),
                23,
                34,
                0
            )
            spannableString.setSpan(UnderlineSpan(), 23, 34, 0)
            activity.binding.resendText.setText(spannableString, TextView.BufferType.SPANNABLE)
            activity.binding.resendText.isEnabled = true
        }
        // Seconds are what remains after whole minutes. For example, 75500 ms gives 1 minute and
        // 75 − 60 = 15 seconds, shown as "01:15".
        activity.binding.timerText.text = java.lang.String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))
    }

    override fun onFinish() {
        activity.binding.timerText.text = "00:00"
        // The dialog is left out when activity.timerStopped is true.
        if (activity.binding.timerText.text.toString() == "00:00" && !activity.timerStopped) {
            MaterialDialog.Builder(activity)
                .setMessage("Didn`t receive a code? Do you want to resend OTP", TextAlignment.CENTER)
                .setCancelable(true)
                .setPositiveButton("Resend") { _, _ -> activity.callResendOTP() }
                .setNegativeButton("Wait") { _, _ -> }
                .build()
                .show()
        }
    }

    companion object {
        const val IDLE = 0
    }
}
