/*
 * Sends TV login and registration requests through XcomRepository and reports each outcome by
 * posting to MutableLiveData holders that callers observe. Every request method starts its own
 * coroutine on Dispatchers.IO and builds a string map from Build fields, the device id, stored
 * preferences and the device type. It then checks the network and calls the repository. Successes
 * are posted as returned. A failure calls ApiConfig.updateBaseUrl and posts a status-500 response.
 * fetchTvCode writes to tvCodeResult, getUserValidity to validityResult, and registerTvFromMobile
 * and verifyUserLogin share loginResult.
 */
package login

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import app.hilt.DeviceIdHelper
import app.model.ApiResponse
import app.model.TvCodeResponse
import app.network.IpUtils
import app.network.NetConfig
import app.network.PrefUtils
import app.repository.XcomRepository
import com.google.android.gms.common.util.DeviceProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap
import java.util.Locale

class LoginApiHandlerImpl(
    private val context: Context,
    private val api: XcomRepository
) : LoginApiHandler {

    /**
     * Assigned by loadPreferences, which runs in init, so it is set before any method reads it.
     */
    private lateinit var preferences: SharedPreferences

    /**
     * Only fetchTvCode posts here.
     */
    private val tvCodeResult = MutableLiveData<TvCodeResponse>()
    /**
     * A var because resetLoginResult swaps in a new instance. Observers of the old instance stop
     * receiving later posts.
     */
    private var loginResult = MutableLiveData<ApiResponse>()
    private val validityResult = MutableLiveData<ApiResponse>()


    /**
     * Cached copies of stored credentials. loadPreferences overwrites them, and buildRequestParams
     * sends them with each request.
     */
    private var username: String = ""
    private var password: String = ""
    private var emailId: String = ""

    init {
        loadPreferences()
    }

    /**
     * Builds the common parameter map used by registerTvFromMobile and getUserValidity. Callers
     * add their own extra keys to the returned map.
     */
    private fun buildRequestParams(): HashMap<String, String> {
        // Re-reads preferences first so credentials saved after construction are included, not the
        // values cached at init.
        loadPreferences()

        val deviceId = DeviceIdHelper.getUniqueId(context)

        val params = HashMap<String, String>()

        params["prefix"] = "313"
        params["did"] = deviceId
        params["username"] = username
        params["password"] = password
        params["emailid"] = emailId
        params["os"] = "ard"
        params["clientkey"] = "CLIENT_KEY_PLACEHOLDER"
        params["build"] = "64"
        params["d_brand"] = Build.BRAND
        params["d_model"] = Build.MODEL
        params["d_type"] = getDeviceType()
        params["osv"] = Build.VERSION.RELEASE
        // Missing preference values become empty strings, so every key is always present in the
        // map.
        params["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
        params["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
        params["lreg"] = java.util.Locale.getDefault().country

        return params
    }





    /**
     * Returns the same object as getLoginResult, and it is only valid until resetLoginResult
     * replaces it.
     */
    override fun getLoginState(): MutableLiveData<ApiResponse> = loginResult

    /** -------------------------------
     * Fetch TV Code
     * --------------------------------*/
    override fun fetchTvCode() {
        // Each call gets a new scope and no Job is kept, so results can only reach callers through
        // postValue, which is safe to call off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val params = HashMap<String, String>()
            val deviceId = DeviceIdHelper.getUniqueId(context)

            params["prefix"] = "313"
            params["clientkey"] = "CLIENT_KEY_PLACEHOLDER"
            params["d_model"] = Build.MODEL
            params["os"] = "ard"
            params["osv"] = Build.VERSION.RELEASE
            params["did"] = deviceId
            params["device"] = "TV"
            params["useragent"] = "Xcom-A2.0.21"
            params["d_brand"] = Build.BRAND
            params["d_model"] = Build.MODEL
            params["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
            params["d_type"] = getDeviceType()
            params["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
            params["lreg"] = Locale.getDefault().country ?: ""

            // The network check comes after the parameters are built. With no connection the
            // request is skipped and a status-500 response with a reason is posted instead.
            if (!IpUtils.isNetworkAvailable(context)) {
                tvCodeResult.postValue(TvCodeResponse(status = 500, reason = "No Internet connection"))
                return@launch
            }

            // On failure, updateBaseUrl runs before the generic "Failed" response is posted, so
            // observers see the failure after that call returns.
            api.generateLoginCode(params)
                .onSuccess { response -> tvCodeResult.postValue(response) }
                .onFailure { e ->
                    ApiConfig.updateBaseUrl(context)
                    e.printStackTrace()
                    tvCodeResult.postValue(TvCodeResponse(status = 500, reason = "Failed"))
                }
        }
    }

    /** -------------------------------
     * Register TV with BE
     * --------------------------------*/
     override fun register(tvCode: String) {
         CoroutineScope(Dispatchers.IO).launch {
             // Unlike the other request methods, this one posts nothing. With no network it
             // returns silently, and a failure only triggers updateBaseUrl.
             if (!IpUtils.isNetworkAvailable(context)) return@launch
             api.registerTv(tvCode)
                 .onFailure {
                     ApiConfig.updateBaseUrl(context)
                 }
         }
     }
    override fun getTvCodeResult(): MutableLiveData<TvCodeResponse> = tvCodeResult

    /**---------------------------------
     * Register TV from Mobile
     * --------------------------------*/
     override fun registerTvFromMobile(tvcode: String) {
         CoroutineScope(Dispatchers.IO).launch {
             val params = buildRequestParams()
             // Adds tvcode on top of the common map, so this request also carries the stored
             // username, password and email.
             params["tvcode"] = tvcode

             if (!IpUtils.isNetworkAvailable(context)) {
                 loginResult.postValue(ApiResponse("No Internet connection", 500))
                 return@launch
             }
             api.registerTvUser(params)
                 .onSuccess { response -> loginResult.postValue(response) }
                 .onFailure { e ->
                     ApiConfig.updateBaseUrl(context)
                     e.printStackTrace()
                     loginResult.postValue(ApiResponse("Failed", 500))
                 }
         }
     }

    /** -------------------------------
     * Verify login process
     * --------------------------------*/
   override fun verifyUserLogin(tvcode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Builds its own map instead of using buildRequestParams, so no stored credentials are
            // sent, only the TV code and device details.
            val params = HashMap<String, String>()
            params["tvcode"] = tvcode
            params["prefix"] = "313"
            params["clientkey"] = "CLIENT_KEY_PLACEHOLDER"
            params["os"] = "ard"
            params["osv"] = Build.VERSION.RELEASE
            params["did"] = DeviceIdHelper.getUniqueId(context)
            params["d_brand"] = Build.BRAND
            params["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
            params["d_model"] = Build.MODEL
            params["d_type"] = getDeviceType()
            params["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
            params["lreg"] = Locale.getDefault().country

            if (!IpUtils.isNetworkAvailable(context)) {
                loginResult.postValue(ApiResponse("No Internet connection", 500))
                return@launch
            }

            api.checkLoginAvailable(params)
                .onSuccess { response -> loginResult.postValue(response) }
                .onFailure { e ->
                    ApiConfig.updateBaseUrl(context)
                    e.printStackTrace()
                    loginResult.postValue(ApiResponse("Failed", 500))
                }
        }
    }

    /** -------------------------------
     * Validate user token and validity
     * --------------------------------*/
    override fun getUserValidity(): MutableLiveData<ApiResponse> {
        // The LiveData is returned at once, before the request finishes. Observers receive the
        // posted result later.
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams()
            try {
                // d_token is added only when a token preference exists. Any exception here is
                // logged and the request still proceeds without it.
                PrefUtils.getPrefString(context, "token")?.let { params["d_token"] = it }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            if (!IpUtils.isNetworkAvailable(context)) {
                validityResult.postValue(ApiResponse("No Internet connection", 500))
                return@launch
            }

            api.verifyUserLogin(params)
                .onSuccess { response -> validityResult.postValue(response) }
                .onFailure {
                    ApiConfig.updateBaseUrl(context)
                    validityResult.postValue(ApiResponse("Failed", 500))
                }
        }

        return validityResult
    }

    // -------------------------------------------------
    // HELPERS
    // -------------------------------------------------
    override fun getLoginResult() = loginResult

    override fun resetLoginResult() {
        // Later calls to registerTvFromMobile and verifyUserLogin post to this new instance.
        // Callers must fetch it again through getLoginResult or getLoginState.
        loginResult = MutableLiveData()
    }

    /**
     * Later checks override earlier ones. For example, a tablet whose UI mode is television
     * returns "tv", and a device reporting the fire_tv feature returns "fire_tv" whatever its UI
     * mode.
     */
    private fun getDeviceType(): String {
        val manager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val isTablet = DeviceProperties.isTablet(context)

        var deviceType = if (isTablet) "tab" else "android_mobile"
        val uiMode = manager.currentModeType

        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION) {
            deviceType = "tv"
        }

        // Fire TV detection
        if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
            deviceType = "fire_tv"
        }

        return deviceType
    }

    /**
     * Reloads the credential fields and NetConfig.publicIp from the user_acc_pref file. Any
     * missing key falls back to an empty string.
     */
    private fun loadPreferences() {
        preferences = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        username = preferences.getString("pref_username", "")!!
        password = preferences.getString("pref_password", "")!!
        emailId = preferences.getString("pref_emailid", "")!!
        // Writes the shared NetConfig.publicIp field from the pref_user_token entry each time
        // preferences are loaded.
        NetConfig.publicIp = preferences.getString("pref_user_token", "")!!
    }


}
