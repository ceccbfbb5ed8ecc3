package app.phoneverify

import android.widget.EditText
import app.auth.ApiConfig
import app.callbacks.CaptchaFragment
import app.hilt.DeviceIdHelper
import com.valtavo.newvpn.ui.PhoneVerification.PhoneVerificationActivity
import com.xcomplus.vpn.R

class VerificationSubmitListener(
    private val activity: PhoneVerificationActivity,
    private val phoneNumber: String
) : CaptchaFragment.CaptchaListener {
    override fun onCaptchaResult(captchaKey: String) {
        // Stored globally before the request starts, so any code reading ApiConfig.ParamKeys sees
        // this captcha's key and number.
        ApiConfig.ParamKeys.captchaKey = captchaKey
        ApiConfig.ParamKeys.mobileNoKey = phoneNumber

        // Show loader
        DeviceIdHelper.showLoader(activity, "Loading, Please wait")

        // Get user input
        val name = activity.findViewById<EditText>(R.id.name).text.toString()
        // Inputs are read at submit time; on a 200 the observer reads the same fields again for
        // the next screen.
        val address = activity.findViewById<EditText>(R.id.address).text.toString()

        // Perform OTP request
        activity.viewModel.repository.requestOtp(
            phoneNumber,
            phoneNumber,
            name,
            address,
            captchaKey,
            false
        )

        // Observe OTP response
        activity.viewModel.repository.authViewModel.resultLiveData.observeForever(
            OtpResponseObserver(activity)
        )
    }
}
