package otpverify

import android.widget.TextView
import app.binding.BannerBinding

/** The OTP layout's resend link and countdown under the names the timer reads. */
val BannerBinding.resendText: TextView get() = firstText
val BannerBinding.timerText: TextView get() = thirdText
