/*
 * Maps each backend operation to a URL and a call on the wrapped UserApi, and hands the api's
 * Result straight back to the caller. Construction copies the stored user token from the
 * "user_acc_pref" preferences into the global NetConfig.AUTH_KEY. Authenticated methods read that
 * global at call time, so whatever last assigned it decides the key sent. Each URL is
 * ApiConfig.baseUrl followed by a fixed path with no leading slash, so baseUrl is expected to end
 * with one. The TV verify, TV code, free plans and TV activation calls send no auth key.
 */
package app.repository

import android.app.UiModeManager
import android.content.Context
import app.auth.ApiConfig
import app.auth.UserApi
import app.model.ApiResponse
import app.model.DeviceResponse
import app.model.FreePlansResponse
import app.model.HelpTopicsResponse
import app.model.PaymentResponse
import app.model.PremiumPlanResponse
import app.model.ServerResponse
import app.model.ServersResponse
import app.model.TicketResponse
import app.model.TransactionResponse
import app.model.TvCodeResponse
import app.network.NetConfig

class XcomRepository(
    context: Context,
    api: UserApi
) {
    /**
     * The property initializer sees the constructor parameter, while every method below sees this
     * wrapped property, so all requests go through unboxDirectResults' result.
     */
    private val api = unboxDirectResults(api)


    init {

        val uiModeManager =
            context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager

        uiModeManager.currentModeType

        // MODE_PRIVATE keeps this preferences file readable only by this app.
        val share = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        // getString returns the supplied default when the key is absent, so a missing token does
        // not reach the !! as null.
        val keyToken = share.getString("pref_user_token", "")!!

        // The stored user token is used as the auth key for all authenticated calls
        NetConfig.AUTH_KEY = keyToken
    }

    /**
     * ApiConfig.baseUrl is interpolated on every call rather than cached, so a changed base URL
     * takes effect on the next request.
     */
    suspend fun activateFreeTrial(client: HashMap<String, String>): Result<ApiResponse> {

        val freetrail: String =
            "${ApiConfig.baseUrl}v3/user/active/trial"


        return api.fetchMessages(freetrail, NetConfig.AUTH_KEY, client)
    }

    /**
     * Only the URL and the caller's map reach the api here; no auth key is sent.
     */
    suspend fun checkLoginAvailable(verify: HashMap<String, String>): Result<ApiResponse> {

        val checkLoginAvailable: String =
            "${ApiConfig.baseUrl}v3/tv/verify"


        return api.fetchNotifications(checkLoginAvailable, verify)
    }

    suspend fun createTicket(getmail: HashMap<String, String>): Result<HelpTopicsResponse> {

        val createTicket: String =
            "${ApiConfig.baseUrl}v3/tickets/create"


        return api.fetchAccountDetails(createTicket, NetConfig.AUTH_KEY, getmail)

    }

    /**
     * Like checkLoginAvailable, this sends no auth key, only the URL and the caller's map.
     */
    suspend fun generateLoginCode(generate: HashMap<String, String>): Result<TvCodeResponse> {

        val gene: String =
            "${ApiConfig.baseUrl}v3/tv/getcode"


        return api.fetchSupportInfo(gene, generate)
    }

    /**
     * This path sits under v4 while most of the others are under v3, so the version prefix is per
     * endpoint and must be kept when editing paths.
     */
    suspend fun getAllPremiumPlans(allpremium: HashMap<String, String>): Result<PremiumPlanResponse> {

        val getplan: String =
            "${ApiConfig.baseUrl}v4/getplans"

        return api.fetchCoupons(getplan, NetConfig.AUTH_KEY, allpremium)
    }

    suspend fun getAllTicketTopics(help: HashMap<String, String>): Result<HelpTopicsResponse> {

        val topic: String =
            "${ApiConfig.baseUrl}v3/tickets/gettopics"

        return api.fetchAccountInfo(topic, NetConfig.AUTH_KEY, help)
    }

    suspend fun getAllTickets(ticket: HashMap<String, String>): Result<TicketResponse> {

        val allticket: String =
            "${ApiConfig.baseUrl}v3/tickets/transactions"

        return api.fetchPurchases(allticket, NetConfig.AUTH_KEY, ticket)
    }

    suspend fun getAllV4Servers(client : HashMap<String,String>): Result<ServersResponse> {

        val allservers: String =
            "${ApiConfig.baseUrl}v4/getserverlist"

        return api.fetchWallet(allservers, NetConfig.AUTH_KEY, client)

    }

    /**
     * Sent without an auth key.
     */
    suspend fun getFreePlans(plans : HashMap<String,String>): Result<FreePlansResponse> {

        val freePlan: String =
            "${ApiConfig.baseUrl}v3/getfreeplans"

        return api.requestOtp(freePlan,plans)
    }

    suspend fun getTransactionHistory(transaction : HashMap<String,String>): Result<TransactionResponse> {

        val transactions: String =
            "${ApiConfig.baseUrl}v3/payment/transactions"

        return api.fetchBanners(transactions, NetConfig.AUTH_KEY, transaction)
    }

    suspend fun getUserDevices(device: HashMap<String, String>): Result<DeviceResponse> {

        val userDevice: String =
            "${ApiConfig.baseUrl}v3/user/devices/getall"

        return api.fetchTransactions(userDevice, NetConfig.AUTH_KEY, device)
    }

    suspend fun initPayment(client : HashMap<String,String>): Result<PaymentResponse> {

        val paymentState: String =
            "${ApiConfig.baseUrl}v4/payment/init"

        return api.fetchReceipts(paymentState, NetConfig.AUTH_KEY, client)
    }

    suspend fun paymentFailure(fail : HashMap<String,String>): Result<PaymentResponse> {

        val failed_State: String =
            "${ApiConfig.baseUrl}v4/payment/cancel"

        return api.fetchHistory(failed_State, NetConfig.AUTH_KEY, fail)
    }

    suspend fun paymentSuccess(state : HashMap<String,String>): Result<PaymentResponse> {

        val successPayment: String =
            "${ApiConfig.baseUrl}v4/payment/success"

        return api.fetchOrders(successPayment, NetConfig.AUTH_KEY, state)
    }

    /**
     * The id is appended as is, with no encoding: a tv value of "ABC123" yields baseUrl +
     * "v3/tv/active/ABC123". This path is the only request data passed; no map and no auth key are
     * sent.
     */
    suspend fun registerTv(tv: String): Result<ApiResponse> {

        val tv_Res: String =
            "${ApiConfig.baseUrl}v3/tv/active/"

        val res_tv = tv_Res + tv

        return api.fetchConfig(res_tv)
    }

    suspend fun registerTvUser(devicePara : HashMap<String,String>): Result<ApiResponse> {

        val randomuser: String =
            "${ApiConfig.baseUrl}v3/tv/registration"

        return api.fetchSubscriptions(randomuser, NetConfig.AUTH_KEY, devicePara)
    }

    suspend fun removeUserDevices(random : HashMap<String,String>): Result<DeviceResponse> {

        val removeUserDevice: String =
            "${ApiConfig.baseUrl}v3/user/devices/remove"

        return api.fetchProfileDetails(removeUserDevice, NetConfig.AUTH_KEY, random)
    }

    /**
     * HashMap(feedback) passes a new map holding the same entries, so later changes to the
     * caller's map do not alter what postEvent receives.
     */
    suspend fun submitUserFeedBack(feedback : HashMap<String,Any>): Result<Any> {

        val userfeedback: String =
            "${ApiConfig.baseUrl}v4/logs/userfeedback"

        return api.postEvent(userfeedback, NetConfig.AUTH_KEY, HashMap(feedback))
    }

    suspend fun unSubscribePlan(client : HashMap<String,String>): Result<ServerResponse> {

        val unsubscribePlan: String =
            "${ApiConfig.baseUrl}v3/plan/cancel"

        return api.fetchProfile(unsubscribePlan, NetConfig.AUTH_KEY, client)
    }

    /**
     * This call sends whatever NetConfig.AUTH_KEY holds when it runs, which is the value set at
     * construction unless something else has assigned it since.
     */
    suspend fun verifyUserLogin(user: HashMap<String, String>): Result<ApiResponse> {

        val login: String =
            "${ApiConfig.baseUrl}v3/user/validate"

        return api.fetchPlans(login, NetConfig.AUTH_KEY, user)
    }


}
