/*
 * Captcha result handler that builds and posts the account deletion OTP request. It stores the
 * captcha answer in ApiConfig.Session, closes the captcha dialog and shows progress. It then fills
 * one map with device, locale, preference and account fields, serialises it to JSON and posts it
 * asynchronously. DeleteAccountCallback handles the reply and dismisses the same progress dialog.
 */
package app.ui.listeners

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.auth.ApiConfig
import app.callbacks.CaptchaFragment
import app.hilt.DeviceIdHelper
import app.network.PrefUtils
import com.valtavo.newvpn.ui.account.AccountFragment
import java.util.HashMap
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// Sends the account deletion OTP request once the captcha is solved
class DeleteAccountCaptchaListener(
    private val fragment: AccountFragment
) : CaptchaFragment.CaptchaListener {
    override fun onCaptchaResult(result: String) {
        // The captcha answer is kept in the shared session and is also sent in the request body.
        ApiConfig.Session.CaptchaKey = result
        fragment.tracker.dismiss()
        fragment.customProgress
            .showProgress("Delete Account...")
        val firstHashMap: MutableMap<String?, String?> = HashMap<String?, String?>()
        firstHashMap.put("clientkey", "YOUR_CLIENT_KEY")
        firstHashMap.put("prefix", "313")
        val context = fragment.getContext()
        val deviceId = DeviceIdHelper.getUniqueID(context)
        firstHashMap.put("did", deviceId)
        val releaseName = Build.VERSION.RELEASE
        firstHashMap.put("osv", releaseName)
        firstHashMap.put("os", "ard")
        val context1 = fragment.getContext()
        val prefString = PrefUtils.getStringPreference(context1, "temp_ref_by")
        firstHashMap.put("refby", prefString)
        firstHashMap.put("build", "64")
        val deviceName = Build.MODEL
        firstHashMap.put("d_model", deviceName)
        val context2 = fragment.getContext()
        val prefString1 = PrefUtils.getStringPreference(context2, "pref_user_country")
        firstHashMap.put("loc", prefString1)
        val uiModeManager: UiModeManager =
            (fragment.getContext()!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        val currentModeType = uiModeManager.getCurrentModeType()
        // Television UI mode maps to android_tv and every other mode to android_mobile. The Fire
        // TV feature check below overrides both.
        val device_type = if (
            currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        ) "android_tv" else "android_mobile"
        val packageManager = fragment.getContext()!!.getPackageManager()
        val hasSystemFeature = packageManager.hasSystemFeature("amazon.hardware.fire_tv")
        val d_type = if (hasSystemFeature) "amazon_fire_tv" else device_type
        firstHashMap.put("d_type", d_type)
        val context3 = fragment.getContext()
        val prefString2 = PrefUtils.getStringPreference(context3, "pref_last_nat")
        firstHashMap.put("regip", prefString2)
        val country = Locale.getDefault().getCountry()
        firstHashMap.put("lreg", country)
        val str = "Sampleguard-A2.0.21".replace(" ", "")
        firstHashMap.put("useragent", str)
        val requireActivity = fragment.requireActivity()
        // A missing phone number or email defaults to an empty string, not null.
        val sharedPreferences = requireActivity.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        val phoneNumber = sharedPreferences.getString("pref_phone_number", "")!!
        firstHashMap.put("mobileno", phoneNumber)
        val userName = fragment.userName
        firstHashMap.put("username", userName)
        val requireActivity2 = fragment.requireActivity()
        val sharedPreferences2 = requireActivity2.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        val emailId = sharedPreferences2.getString("pref_emailid", "")!!
        firstHashMap.put("emailid", emailId)
        // secondHashMap is the same map object, not a copy. The puts below add to the fields above
        // or overwrite them.
        val secondHashMap = firstHashMap
        secondHashMap.put("captcha", result)
        val context4 = fragment.requireContext()
        val deviceId2 = DeviceIdHelper.getUniqueID(context4)
        // This replaces the did set earlier. It uses requireContext, which throws if the fragment
        // is detached, whereas getContext would return null.
        secondHashMap.put("did", deviceId2)
        val context5 = fragment.getContext()
        val userToken = PrefUtils.getStringPreference(context5, "token")
        secondHashMap.put("d_token", userToken)
        // The email is saved to the session before the request is sent.
        ApiConfig.Session.emailIdKey = emailId
        val jsonObject = JSONObject(secondHashMap)
        val jsonString = jsonObject.toString()
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body = jsonString.toRequestBody(mediaType)
        val builder = Request.Builder()
        // baseUrl is joined with no separator, so it has to end with a slash for this path to be
        // valid.
        builder.url("${ApiConfig.baseUrl}v4/otprequest/accdelete")
        builder.method("POST", body)
        val request = builder.build()
        // enqueue returns at once, so the captcha input is cleared while the request is still in
        // flight.
        OkHttpClient().newCall(request).enqueue(DeleteAccountCallback(fragment))
        try {
            // Any exception from clearing the input is ignored; by then the request has already
            // been queued.
            fragment.tracker.clearInput()
        } catch (e: Exception) {
        }
    }
}
