/*
 * Reports a received Firebase push message to the v4/logs/pushstatus endpoint. reportPushStatus
 * builds a payload from the stored email, selected message fields, a timestamp and device details,
 * then posts it asynchronously through ApiClient. A transport failure calls
 * ApiConfig.updateBaseUrl. Any exception thrown while building or enqueuing the request is caught
 * and printed, so the caller never sees an error.
 */
package app.push

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.hilt.DeviceIdHelper
import app.network.ApiClient
import app.network.PrefUtils
import app.auth.ApiConfig
import com.google.android.gms.common.util.DeviceProperties
import com.google.firebase.messaging.RemoteMessage
import app.browser.BaseResponse
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushStatusReporter(private val context: Context) {
    private val logTag = PushStatusReporter::class.java.simpleName


    fun reportPushStatus(message: RemoteMessage) {
        try {
            val preferences = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
            // Values are typed Any so the Long timestamp can sit next to the string fields.
            val payload = HashMap<String, Any>()
            payload["emailid"] = preferences.getString("pref_emailid", "") ?: ""
            val rawData = message.data
            if (rawData.containsKey("title")) {
                payload["title"] = rawData["title"] ?: ""
            }
            // Message id from the message bundle, replaced by a "mid" data entry when present
            val bundle = message.bundle
            // Checks google.message_id first, then message_id; if both are missing, mid is sent as
            // an empty string unless the data map supplies one.
            val msgId = bundle.getString("google.message_id") ?: bundle.getString("message_id")
            payload["mid"] = msgId ?: ""
            if (rawData.containsKey("mid")) {
                payload["mid"] = rawData["mid"] ?: ""
            }
            // A present ntype of "2" is sent as token and any other value as topic; when the key
            // is absent, ntype is left out of the payload entirely.
            if (rawData.containsKey("ntype")) {
                if (rawData["ntype"] == "2") {
                    payload["ntype"] = "token"
                } else {
                    payload["ntype"] = "topic"
                }
            }
            payload["time"] = System.currentTimeMillis()
            payload["did"] = DeviceIdHelper.getUniqueID(context)
            payload["os"] = "ard"
            payload["build"] = "64"
            payload["d_brand"] = Build.BRAND
            payload["d_model"] = Build.MODEL
            val modeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Order matters here: the tablet or mobile guess comes first, a television mode then
            // overrides it, and Fire TV overrides both. For example, a tablet in television mode
            // reports tv. These labels differ from the d_type values that UserSession sends.
            var type = if (DeviceProperties.isTablet(context)) {
                "tab"
            } else {
                "android_mobile"
            }
            type = if (modeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
                "tv"
            } else {
                type
            }
            if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                type = "fire_tv"
            }
            payload["d_type"] = type
            payload["osv"] = Build.VERSION.RELEASE
            payload["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
            payload["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
            payload["lreg"] = Locale.getDefault().country
            payload.toString()
            // The path is appended directly to baseUrl, so baseUrl must end with a slash for the
            // resulting URL to be valid.
            ApiClient.getApi(false).postLog("${ApiConfig.baseUrl}v4/logs/pushstatus", payload)
                .enqueue(object : Callback<BaseResponse> {
                    // Only transport errors reach this callback; HTTP error statuses go to
                    // onResponse, so they do not trigger updateBaseUrl.
                    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                        ApiConfig.updateBaseUrl(context)
                        t.printStackTrace()
                    }

                    override fun onResponse(
                        call: Call<BaseResponse>,
                        response: Response<BaseResponse>
                    ) {
                        response.body().toString()
                    }
                })
        } catch (e: Exception) {
            // Catches failures from reading the message, the system services or enqueuing the
            // request, so a bad push message never propagates out of this method.
            e.printStackTrace()
        }
    }
}
