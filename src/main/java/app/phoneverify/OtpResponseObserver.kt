/*
 * Handles the result of an OTP request after VerificationSubmitListener registers it with
 * observeForever on the auth view model's resultLiveData. Code 200 opens the OTP entry screen with
 * the entered name and address. Code 201 saves the phone number and goes straight to the main
 * screen. Other codes show a toast. The loader is always hidden first, and afterwards the observer
 * removes itself and installs a new LiveData.
 */
package app.phoneverify

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.ApiConfig
import app.hilt.DeviceIdHelper
import app.model.ApiResponse
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.PhoneVerification.PhoneVerificationActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R

class OtpResponseObserver(
    private val activity: PhoneVerificationActivity,
) : Observer<ApiResponse> {
    override fun onChanged(response: ApiResponse) {
        val captchaFragment = activity.captchaFragment

        // Hide loader
        DeviceIdHelper.hideLoader()

        // Handle the API response
        when (response.code) {
            200 -> {
                // Success: Navigate to OTP verification screen
                val intent = Intent(
                    activity.applicationContext,
                    OtpverifyActivity::class.java
                )
                // If an OtpverifyActivity is already in the task, the activities above it are
                // cleared rather than a second copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("name", activity.findViewById<EditText>(R.id.name).text.toString())
                intent.putExtra("address", activity.findViewById<EditText>(R.id.address).text.toString())
                intent.putExtra("from", "mobileverification")
                activity.startActivity(intent)

                // Clear captcha and dismiss
                try {
                    // Errors from clearing or dismissing the captcha are swallowed, so they cannot
                    // interrupt the navigation that has already started.
                    captchaFragment.clearInput()
                    captchaFragment.dismiss()
                } catch (e: Exception) {
                    // Ignored
                }
            }
            201 -> {
                //Save PhoneNumber
                activity.applicationContext.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit {
                    // Stores mobileNoKey, which VerificationSubmitListener set to the entered
                    // phone number just before sending the request.
                    putString(
                        "pref_phone_number",
                        ApiConfig.ParamKeys.mobileNoKey
                    )
                }
                val intent = Intent(activity.applicationContext, MainActivity::class.java)
                activity.startActivity(intent)
                // Finishing removes the verification screen from the back stack.
                activity.finish()

                // Clear captcha and dismiss
                try {
                    captchaFragment.clearInput()
                    captchaFragment.dismiss()
                } catch (e: Exception) {
                    // Ignored
                }
            }
            400 -> {
                // A 400 response with no error text shows nothing.
                response.error?.let {
                    Toast.makeText(
                        (activity.applicationContext),
                        response.error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Handle unexpected responses
                if (response.message != null) {
                    // For any other code, message takes precedence over error, and with neither
                    // set no toast appears.
                    Toast.makeText(
                        (activity.applicationContext),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (response.error != null) {
                    Toast.makeText(
                        (activity.applicationContext),
                        response.error,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Remove observer after handling the response
        activity.viewModel.repository.authViewModel.resultLiveData.removeObserver(this)
        // A fresh LiveData means the next observer is not handed this already delivered response,
        // because LiveData replays its last value to new observers.
        activity.viewModel.repository.authViewModel.resultLiveData = MutableLiveData()
    }
}
