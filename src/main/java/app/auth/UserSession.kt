/*
 * Loads the stored account credentials from the private user_acc_pref preferences and builds the
 * common parameter map sent with API requests. Credentials are read at construction and again on
 * every getRequestParams call, so changes to the preferences show up without creating a new
 * object. Each load also copies the stored token into the shared NetConfig.publicIp field. The
 * device type is worked out once, lazily, from the UI mode and a Fire TV feature check.
 */
package app.auth

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import app.hilt.DeviceIdHelper
import app.network.NetConfig
import app.network.PrefUtils
import java.util.Locale

class UserSession(private val context: Context) {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "user_acc_pref",
        Context.MODE_PRIVATE
    )
    var username: String = ""
    var password: String = ""
    var emailId: String = ""

    init {
        loadCredentials()
    }

    fun loadCredentials() {
        // Each read passes "" as the default, so a missing key gives an empty string rather than
        // null, and the !! does not fire.
        username = preferences.getString("pref_username", "")!!
        password = preferences.getString("pref_password", "")!!
        emailId = preferences.getString("pref_emailid", "")!!
        // The token goes into a global field rather than a member of this class, so every load
        // overwrites what other code reads from NetConfig.
        NetConfig.publicIp = preferences.getString("pref_user_token", "")!!
    }

    /**
     * Computed on first access and then cached, so a mode change later in the process is not seen.
     */
    private val deviceType: String by lazy {
        val modeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        var type = if (modeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            "android_tv"
        } else {
            "android_mobile"
        }
        // Runs after the TV check and overrides it; for example, a Fire TV that reports television
        // mode ends up as amazon_fire_tv.
        if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            type = "amazon_fire_tv"
        }
        type
    }

    fun getParams(): HashMap<String, String> = getRequestParams()

    /**
     * Credentials are reloaded first, so the username, password and email in the map match the
     * preferences at the time of the call.
     */
    fun getRequestParams(): HashMap<String, String> {
        loadCredentials()
        val params = hashMapOf(
            "username" to username,
            "password" to password,
            "did" to DeviceIdHelper.getUniqueID(context),
            "emailid" to emailId,
            "prefix" to "313",
            "os" to "ard",
            "clientkey" to "CLIENT_KEY_PLACEHOLDER",
            "build" to "64",
            "d_brand" to Build.BRAND,
            "d_model" to Build.MODEL,
            "d_type" to deviceType,
            "osv" to Build.VERSION.RELEASE,
            "regip" to (PrefUtils.getPrefString(context, "pref_last_nat") ?: ""),
            "loc" to (PrefUtils.getPrefString(context, "pref_user_country") ?: "")
        )
        // Added after the map is built, from the default locale's country, which can be an empty
        // string when the locale has no country.
        params["lreg"] = Locale.getDefault().country
        return params
    }
}
