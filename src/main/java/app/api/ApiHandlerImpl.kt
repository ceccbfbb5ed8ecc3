/*
 * Implements ApiHandler by running each request as a fire-and-forget coroutine on Dispatchers.IO.
 * Each one builds a parameter map, calls the matching XcomRepository method and posts the outcome
 * into a MutableLiveData that callers read through the getter overrides. Most maps come from
 * buildRequestParams, which reloads stored credentials through loadPrefs first, so credentials
 * saved after construction are still sent. Most handlers post a response with status 500 on a
 * thrown failure or lost connectivity, and route a reply with status 520 or higher to the shared
 * serverError flag instead. Several lifecycle overrides swap holders for fresh instances, so
 * observers must fetch a holder again through its getter after those calls.
 */
package app.api

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import app.hilt.DeviceIdHelper
import app.model.ApiResponse
import app.model.DeviceData
import app.model.DeviceResponse
import app.model.FreePlansResponse
import app.model.HelpTopicsResponse
import app.model.NotificationsResponse
import app.model.PaymentResponse
import app.model.PremiumPlanResponse
import app.model.ServerResponse
import app.model.TicketResponse
import app.model.TransactionResponse
import app.network.IpUtils
import app.network.NetConfig
import app.network.PrefUtils
import app.repository.XcomRepository as ApiRepository
import com.google.gson.Gson
import com.xcomplus.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

/**
 * Holds the state shared by all requests: credentials cached from the user_acc_pref preferences
 * and one result holder per request type. The context is read both on the caller thread and inside
 * background coroutines, for preferences, connectivity checks, system services and raw resources.
 */
class ApiHandlerImpl(val context: Context, val api: ApiRepository) : ApiHandler {
    /**
     * Credential caches that every loadPrefs call overwrites. Missing keys leave them as empty
     * strings, and those are sent as they are.
     */
    var username = ""
    var password = ""
    var emailId = ""
    private val prefs: SharedPreferences =
        context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
    /**
     * Private holder for the transaction history, exposed only through getPaymentLiveData.
     */
    private val transactionsLiveData = MutableLiveData<TransactionResponse>()
    val transactionsResult = MutableLiveData<ServerResponse>()
    val premiumPlans = MutableLiveData<PremiumPlanResponse>()
    /**
     * Declared as var because refreshServers replaces this holder and the next two with new
     * instances. An observer still registered on an old instance receives nothing posted after the
     * swap.
     */
    var paymentInitiated = MutableLiveData<PaymentResponse>()
    var paymentSuccess = MutableLiveData<PaymentResponse>()
    var paymentFailure = MutableLiveData<PaymentResponse>()
    /**
     * Replaced together with tickets by onStop, and read through getPlanLiveData.
     */
    var refundResult = MutableLiveData<ServerResponse>()
    val topics = MutableLiveData<HelpTopicsResponse>()
    var tickets = MutableLiveData<TicketResponse>()
    /**
     * Replaced by refreshServers and filled by createTicket.
     */
    var ticketCreated = MutableLiveData<HelpTopicsResponse>()
    val freePlan = MutableLiveData<FreePlansResponse>()
    val deviceList = MutableLiveData<DeviceResponse>()
    /**
     * Replaced by onStart and filled by deleteDeviceList.
     */
    var deleteDeviceResult = MutableLiveData<DeviceResponse>()
    /**
     * Replaced by disconnect and filled by activateFreeTrial.
     */
    var trialActivation = MutableLiveData<ApiResponse>()
    val notifications = MutableLiveData<NotificationsResponse>()
    /**
     * Shared flag that any filtering handler sets to true when a reply carries status 520 or more.
     * Only true is ever posted here, so observers keep seeing true once it has been set.
     */
    val serverError = MutableLiveData<Boolean>()

    init {
        // Loads the cached credentials and the token once at construction. The request methods
        // reload them anyway through buildRequestParams.
        loadPrefs()
    }

    /**
     * Swaps in a fresh, empty holder so that a new observer is not handed the last activation
     * result, which LiveData would otherwise replay to it. Callers must read getUserLiveData again
     * to see later results.
     */
    override fun disconnect() {
        trialActivation = MutableLiveData()
    }

    /**
     * Example of the shared pattern: a reply with status 522 sets serverError and leaves
     * transactionsLiveData unchanged. A reply with status 200 or 500 is posted as it is, and a
     * null reply is posted as null. A thrown failure posts status 500 with the message failed, and
     * no connectivity posts status 500 with No Internet connection.
     */
    override fun getAllTransactions() {
        CoroutineScope(Dispatchers.IO).launch {
            // The params are built inside the coroutine, so the preference reads in loadPrefs run
            // on the IO thread.
            val params = buildRequestParams()
            if (IpUtils.isNetworkAvailable(context)) {
                api.getTransactionHistory(params).onSuccess {
                    // Status is nullable, so it is checked for null before the comparison.
                    // return@onSuccess leaves only this lambda, which skips the post below.
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    transactionsLiveData.postValue(it)
                }.onFailure {
                    // Runs on every failure before the fallback is posted. The exception itself is
                    // only printed.
                    ApiConfig.updateBaseUrl(context)
                    it.printStackTrace()
                    transactionsLiveData.postValue(
                        TransactionResponse(status = 500, message = "failed")
                    )
                }
            } else {
                transactionsLiveData.postValue(
                    TransactionResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Posts every reply below 520 to premiumPlans. It also stores a status 200 reply as JSON under
     * the plans key through PrefUtils, so the stored copy changes only on success.
     */
    override fun getPremiumPlans() {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams()
            if (IpUtils.isNetworkAvailable(context)) {
                api.getAllPremiumPlans(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    if (it?.status == 200) {
                        val json = Gson().toJson(it)
                        PrefUtils.setPrefString(context, "plans", json)
                    }
                    premiumPlans.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    premiumPlans.postValue(PremiumPlanResponse(status = 500, message = "Failed"))
                }
            } else {
                premiumPlans.postValue(
                    PremiumPlanResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Reads notifications from a JSON raw resource bundled with the app instead of from the
     * repository. No params, connectivity check or fallback response is involved.
     */
    override fun getNotificationsList() {
        CoroutineScope(Dispatchers.IO).launch {
            val reader =
                BufferedReader(InputStreamReader(context.resources.openRawResource(R.raw.sample_notififcation_data)))
            // use closes the reader, and with it the resource stream, even if Gson throws. A parse
            // failure is not caught here and ends the coroutine without posting anything.
            val userData = reader.use { Gson().fromJson(it, NotificationsResponse::class.java) }
            notifications.postValue(userData)
        }
    }

    /**
     * Sends feedback with no connectivity check and posts no result. Both success and failure are
     * only printed, so callers get nothing back.
     */
    override fun submitFeedBack(
        type: String, options: java.util.ArrayList<String>, comments: String, duration: String, ip: String
    ) {
        // The map holds Any because options is a list while every other value is a string. None of
        // the feedback keys clash with the copied credential keys.
        val params = java.util.HashMap<String, Any>()
        params.putAll(buildRequestParams())
        params["type"] = type
        params["options"] = options
        params["comments"] = comments
        params["duration"] = duration
        params["ip"] = ip
        CoroutineScope(Dispatchers.IO).launch {
            api.submitUserFeedBack(params)
                .onSuccess {
                    println(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    println(it)
                }
        }
    }

    /**
     * Replaces the device-removal holder. Observers must re-read getHistoryLiveData afterwards.
     */
    override fun onStart() {
        deleteDeviceResult = MutableLiveData()
    }

    /**
     * In-flight requests read the property only when they post, so a refund or ticket reply that
     * arrives after onStop lands in the new holder, not the old one.
     */
    override fun onStop() {
        refundResult = MutableLiveData()
        tickets = MutableLiveData()
    }

    override fun getUserLiveData(): MutableLiveData<ApiResponse> {
        return trialActivation
    }

    /**
     * Reloads preferences first and then returns a fresh mutable map on each call, so callers can
     * add keys with apply without touching other requests. Values missing from PrefUtils become
     * empty strings. lreg is the country of the default locale, which Java reports as an empty
     * string when none is set.
     */
    fun buildRequestParams(): HashMap<String, String> {
        loadPrefs()
        return HashMap<String, String>().also {
            it["username"] = username
            it["password"] = password
            it["did"] = DeviceIdHelper.getUniqueID(context)
            it["emailid"] = emailId
            it["prefix"] = "313"
            it["os"] = "ard"
            it["clientkey"] = "CLIENT_KEY_PLACEHOLDER"
            it["build"] = "64"
            it["d_brand"] = Build.BRAND
            it["d_model"] = Build.MODEL
            // Queries the UI mode service and the package manager again on every call.
            it["d_type"] = getDeviceType()
            it["osv"] = Build.VERSION.RELEASE
            it["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
            it["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
            it["lreg"] = Locale.getDefault().country
        }
    }

    /**
     * The Fire TV feature check runs after the UI mode check and overrides it. A Fire TV in
     * television mode returns amazon_fire_tv, another device in television mode returns
     * android_tv, and a phone returns android_mobile.
     */
    fun getDeviceType(): String {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        val deviceName = when {
            uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION -> "android_tv"
            else -> "android_mobile"
        }
        if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) return "amazon_fire_tv"
        return deviceName
    }

    /**
     * Also copies the stored token into the shared NetConfig.token, so every buildRequestParams
     * call refreshes that global as a side effect. getString returns the empty default for a
     * missing key, so the !! does not throw in that case.
     */
    fun loadPrefs() {
        username = prefs.getString("pref_username", "")!!
        password = prefs.getString("pref_password", "")!!
        emailId = prefs.getString("pref_emailid", "")!!
        NetConfig.token = prefs.getString("pref_user_token", "")!!
    }

    /**
     * Posts into tickets, which onStop replaces and getSubscriptionLiveData exposes.
     */
    override fun getAllTickets() {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams()
            if (IpUtils.isNetworkAvailable(context)) {
                api.getAllTickets(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    tickets.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    it.printStackTrace()
                    tickets.postValue(TicketResponse(status = 500, message = "Failed"))
                }
            } else {
                tickets.postValue(
                    TicketResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Adds planid to the standard params on the caller thread, then passes this handler and the
     * map to paymentInit inside an IO coroutine. Nothing here posts a result directly.
     */
    override fun setLanguage(planId: String) {
        val params = buildRequestParams().apply {
            this["planid"] = planId
        }
        CoroutineScope(Dispatchers.IO).launch {
            paymentInit(this@ApiHandlerImpl, params)
        }
    }

    /**
     * Builds its own map without username, password or emailid, adding refby, i_time, r_url and,
     * when stored, d_token. Unlike the filtering handlers, it posts every successful reply to
     * freePlan, including those with status 520 or more.
     */
    override fun getFreePlanDetails() {
        CoroutineScope(Dispatchers.IO).launch {
            if (IpUtils.isNetworkAvailable(context)) {
                val params = HashMap<String, String>().apply {
                    this["clientkey"] = "CLIENT_KEY_PLACEHOLDER"
                    this["did"] = DeviceIdHelper.getUniqueID(context)
                    this["osv"] = Build.VERSION.RELEASE
                    this["os"] = "ard"
                    this["build"] = "64"
                    this["d_brand"] = Build.BRAND
                    this["d_model"] = Build.MODEL
                    this["d_type"] = getDeviceType()
                    this["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
                    this["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
                    this["lreg"] = Locale.getDefault().country
                    this["prefix"] = "313"
                    // These keys were already assigned above. Each assignment replaces the earlier
                    // one, so the map still holds a single entry per key.
                    this["d_brand"] = Build.BRAND
                    this["d_model"] = Build.MODEL
                    this["d_type"] = getDeviceType()
                    this["osv"] = Build.VERSION.RELEASE
                    this["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
                    this["refby"] = PrefUtils.getPrefString(context, "temp_ref_by") ?: ""
                    // A missing i_time falls back to 0 and is sent as the string 0.
                    this["i_time"] = PrefUtils.getPrefLong(context, "i_time", 0).toString()
                    this["r_url"] = PrefUtils.getPrefString(context, "r_url") ?: ""
                    // d_token is added only when the token preference is non-null. Any exception
                    // while reading it is printed, and the map is still sent without that key.
                    try {
                        PrefUtils.getPrefString(context, "token")?.let {
                            this["d_token"] = it
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                api.getFreePlans(params).onSuccess {
                    freePlan.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    freePlan.postValue(FreePlansResponse(status = 500, message = "Failed"))
                }
            } else {
                freePlan.postValue(
                    FreePlansResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Returns the holder that getFreePlanDetails fills.
     */
    override fun getServerListLiveData(): MutableLiveData<FreePlansResponse> {
        return freePlan
    }

    /**
     * Returns the holder that createTicket fills.
     */
    override fun getConnectionLiveData(): MutableLiveData<HelpTopicsResponse> {
        return ticketCreated
    }

    /**
     * Resets the three payment holders and ticketCreated together. Observers must then re-read
     * getNotificationLiveData, getAccountLiveData, getDeviceLiveData and getConnectionLiveData.
     */
    override fun refreshServers() {
        paymentInitiated = MutableLiveData()
        paymentSuccess = MutableLiveData()
        paymentFailure = MutableLiveData()
        ticketCreated = MutableLiveData()
    }

    /**
     * Has no connectivity check: when offline, the repository result is handled like any other,
     * and only a thrown failure posts the Failed response.
     */
    override fun getAllTopics() {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams()
            api.getAllTicketTopics(params).onSuccess {
                if (it?.status != null && it.status!! >= 520) {
                    serverError.postValue(true)
                    return@onSuccess
                }
                topics.postValue(it)
            }.onFailure {
                ApiConfig.updateBaseUrl(context)
                it.printStackTrace()
                topics.postValue(HelpTopicsResponse(status = 500, message = "Failed"))
            }
        }
    }

    /**
     * An empty otpValue keeps the stored emailid and sends no otpvalue. A non-empty value such as
     * 123456 replaces emailid with the given email and adds otpvalue=123456.
     */
    override fun getDeviceList(email: String, otpValue: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams().apply {
                if (otpValue != "") {
                    this["emailid"] = email
                    this["otpvalue"] = otpValue
                }
            }
            if (IpUtils.isNetworkAvailable(context)) {
                api.getUserDevices(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    deviceList.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    deviceList.postValue(DeviceResponse(status = 500, message = "Failed"))
                }
            } else {
                deviceList.postValue(
                    DeviceResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Returns transactionsResult, which this class does not post to.
     */
    override fun getStatusLiveData(): MutableLiveData<ServerResponse> {
        return transactionsResult
    }

    /**
     * Returns the help-topic holder that getAllTopics fills.
     */
    override fun getProfileLiveData(): MutableLiveData<HelpTopicsResponse> {
        return topics
    }

    /**
     * Adds topicid, comments and subtitle to the standard params inside the coroutine. The reply
     * goes to ticketCreated, which refreshServers can replace.
     */
    override fun createTicket(topicId: String, comments: String, subtitle: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams().apply {
                this["topicid"] = topicId
                this["comments"] = comments
                this["subtitle"] = subtitle
            }
            if (IpUtils.isNetworkAvailable(context)) {
                api.createTicket(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    ticketCreated.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    ticketCreated.postValue(HelpTopicsResponse(status = 500, message = "Failed"))
                }
            } else {
                ticketCreated.postValue(
                    HelpTopicsResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    override fun getPlanLiveData(): MutableLiveData<ServerResponse> {
        return refundResult
    }

    override fun getAccountLiveData(): MutableLiveData<PaymentResponse> {
        return paymentSuccess
    }

    /**
     * Returns the serverError flag shared by all the filtering handlers.
     */
    override fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return serverError
    }

    /**
     * Returns paymentInitiated, the holder that submitPayment fills.
     */
    override fun getNotificationLiveData(): MutableLiveData<PaymentResponse> {
        return paymentInitiated
    }

    /**
     * Adds planid and gw=razorpay, then posts the reply to paymentInitiated with no connectivity
     * check and no 520 filter, so observers receive whatever status the server sends.
     */
    override fun submitPayment(planId: String) {
        val params = buildRequestParams().apply {
            this["planid"] = planId
            this["gw"] = "razorpay"
        }
        CoroutineScope(Dispatchers.IO).launch {
            api.initPayment(params).onSuccess {
                paymentInitiated.postValue(it)
            }.onFailure {
                ApiConfig.updateBaseUrl(context)
                paymentInitiated.postValue(PaymentResponse(status = 500, message = "failed"))
            }
        }
    }

    /**
     * paymentResponse.id must be non-null. The !! runs on the caller thread while the params are
     * built, so a null id throws before any request is launched.
     */
    override fun paymentSuccess(tid: String, paymentResponse: PaymentResponse) {
        val params = buildRequestParams().apply {
            this["tid"] = tid
            this["id"] = paymentResponse.id!!
        }
        CoroutineScope(Dispatchers.IO).launch {
            if (IpUtils.isNetworkAvailable(context)) {
                api.paymentSuccess(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    paymentSuccess.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    paymentSuccess.postValue(
                        PaymentResponse(
                            status = 500, message = "failed"
                        )
                    )
                }
            } else {
                paymentSuccess.postValue(
                    PaymentResponse(
                        status = 500, message = "No Internet connection"
                    )
                )
            }
        }
    }

    /**
     * Returns the private transaction history holder that getAllTransactions fills.
     */
    override fun getPaymentLiveData(): MutableLiveData<TransactionResponse> {
        return transactionsLiveData
    }

    /**
     * Posts into trialActivation. disconnect can replace that holder, so observers should obtain
     * it through getUserLiveData after any disconnect.
     */
    override fun activateFreeTrial() {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams()
            if (IpUtils.isNetworkAvailable(context)) {
                api.activateFreeTrial(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    trialActivation.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    trialActivation.postValue(
                        ApiResponse(status = 500, message = "Failed")
                    )
                }
            } else {
                trialActivation.postValue(
                    ApiResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Follows the same OTP rule as getDeviceList and adds r_did. The params are built inside the
     * coroutine, so a null deviceId throws there and nothing is posted.
     */
    override fun deleteDeviceList(email: String, otpValue: String, device: DeviceData) {
        CoroutineScope(Dispatchers.IO).launch {
            val params = buildRequestParams().apply {
                if (otpValue != "") {
                    this["emailid"] = email
                    this["otpvalue"] = otpValue
                }
                this["r_did"] = device.deviceId!!
            }
            if (IpUtils.isNetworkAvailable(context)) {
                api.removeUserDevices(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    deleteDeviceResult.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    deleteDeviceResult.postValue(DeviceResponse(status = 500, message = "Failed"))
                }
            } else {
                deleteDeviceResult.postValue(
                    DeviceResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Sends the stored pref_pay_id as payid, or an empty string when none was saved, to
     * unSubscribePlan. The reply goes to refundResult, which getPlanLiveData exposes.
     */
    override fun requestRefund(reason: String, comments: String) {
        val params = buildRequestParams()
            .apply {
                this["reason"] = reason
                this["comments"] = comments
                this["payid"] = prefs.getString("pref_pay_id", "")!!
            }
        CoroutineScope(Dispatchers.IO).launch {
            if (IpUtils.isNetworkAvailable(context)) {
                api.unSubscribePlan(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    refundResult.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    refundResult.postValue(ServerResponse(status = 500, message = "Failed"))
                }
            } else {
                refundResult.postValue(
                    ServerResponse(status = 500, message = "No Internet connection")
                )
            }
        }
    }

    /**
     * Returns the device list that getDeviceList fills.
     */
    override fun getPurchaseLiveData(): MutableLiveData<DeviceResponse> {
        return deviceList
    }

    /**
     * Returns the removal result holder that onStart replaces.
     */
    override fun getHistoryLiveData(): MutableLiveData<DeviceResponse> {
        return deleteDeviceResult
    }

    /**
     * Sends code as its decimal string, so code 2 becomes 2. The same non-null id rule as
     * paymentSuccess applies on the caller thread.
     */
    override fun paymentFailure(paymentResponse: PaymentResponse, code: Int, message: String) {
        val params = buildRequestParams().apply {
            this["id"] = paymentResponse.id!!
            this["code"] = code.toString()
            this["message"] = message
        }
        CoroutineScope(Dispatchers.IO).launch {
            if (IpUtils.isNetworkAvailable(context)) {
                api.paymentFailure(params).onSuccess {
                    if (it?.status != null && it.status!! >= 520) {
                        serverError.postValue(true)
                        return@onSuccess
                    }
                    paymentFailure.postValue(it)
                }.onFailure {
                    ApiConfig.updateBaseUrl(context)
                    paymentFailure.postValue(
                        PaymentResponse(
                            status = 500, message = "failed"
                        )
                    )
                }
            } else {
                paymentFailure.postValue(
                    PaymentResponse(
                        status = 500, message = "No Internet connection"
                    )
                )
            }
        }
    }

    /**
     * Returns the tickets holder, which onStop replaces.
     */
    override fun getSubscriptionLiveData(): MutableLiveData<TicketResponse> {
        return tickets
    }

    /**
     * Returns paymentFailure, which paymentFailure fills and refreshServers replaces.
     */
    override fun getDeviceLiveData(): MutableLiveData<PaymentResponse> {
        return paymentFailure
    }

    /**
     * Returns premiumPlans, which getPremiumPlans fills.
     */
    override fun getSettingsLiveData(): MutableLiveData<PremiumPlanResponse> {
        return premiumPlans
    }
}
