package emailverify

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.ApiConfig
import app.callbacks.CaptchaFragment
import app.hilt.DeviceIdHelper
import app.model.ApiResponse
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity

/**
 * The captcha answer of the e-mail sign-in: asks a code for the e-mail the dialog confirmed, and on
 * 200 opens the code entry for the e-mail flow. An empty answer (the captcha closed) sends nothing.
 */
class EmailOtpCallback(private val activity: EmailVerificationActivity) : CaptchaFragment.CaptchaListener {
    override fun onCaptchaResult(text: String) {
        if (text.isEmpty()) return
        ApiConfig.ParamKeys.captchaKey = text
        DeviceIdHelper.showLoader(activity, "Loading, Please wait")
        val result = activity.ViewModel.repository.authViewModel.resultLiveData
        result.observe(activity, object : Observer<ApiResponse> {
            override fun onChanged(value: ApiResponse) {
                result.removeObserver(this)
                // A fresh holder, so the next captcha's observer does not hear this answer.
                activity.ViewModel.repository.authViewModel.resultLiveData = MutableLiveData()
                DeviceIdHelper.hideLoader()
                if (value.status == 200) {
                    activity.tracker.dismiss()
                    activity.startActivity(Intent(activity, OtpverifyActivity::class.java).putExtra("from", "email"))
                } else {
                    Toast.makeText(activity, value.reason ?: "Request Failed, Try again", Toast.LENGTH_SHORT).show()
                }
            }
        })
        activity.ViewModel.repository.sendEmailOtp(activity.ViewModel.email.value ?: "", text)
    }
}
