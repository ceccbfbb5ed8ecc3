/*
 * Retrofit declarations of suspend endpoints, each addressed by a full URL that the caller passes
 * at call time instead of a fixed path in an annotation. Most are POSTs that send a
 * string-to-string map as the request body and a session token in the xauth header. A few send no
 * token, and fetchConfig is a GET with neither token nor body. Each reply comes back parsed into a
 * model type and wrapped in Result, so callers handle failure as a returned value rather than a
 * thrown exception.
 */
package app.auth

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
import retrofit2.http.Url
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Header
import retrofit2.http.Body

interface UserApi {
    /**
     * Typical shape of the authenticated calls: a target URL, the token sent as the xauth header,
     * and the parameter map converted into the request body.
     */
    @POST
    suspend fun fetchProfile(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<ServerResponse>

    @POST
    suspend fun fetchAccountInfo(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<HelpTopicsResponse>

    @POST
    suspend fun fetchAccountDetails(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<HelpTopicsResponse>

    /**
     * Sends no xauth header, only the URL and the body, so it can be called without a stored
     * token.
     */
    @POST
    suspend fun requestOtp(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Result<FreePlansResponse>



    @POST
    suspend fun fetchSubscriptions(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<ApiResponse>

    /**
     * Shares its reply type with fetchOffer, so both calls are read through the same status and
     * reason fields.
     */
    @POST
    suspend fun fetchOneTimeProduct(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<GplayOneTimeProductResponse>


    @POST
    suspend fun fetchPlans(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<ApiResponse>

    @POST
    suspend fun fetchPurchases(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<TicketResponse>

    @POST
    suspend fun fetchOrders(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<PaymentResponse>

    @POST
    suspend fun fetchWallet(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<ServersResponse>

    /**
     * Like requestOtp and fetchSupportInfo, this call carries no xauth header.
     */
    @POST
    suspend fun fetchNotifications(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Result<ApiResponse>

    @POST
    suspend fun fetchProfileDetails(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<DeviceResponse>

    /**
     * The only GET: it sends no token and no body, so everything the server needs must already be
     * in the URL string.
     */
    @GET
    suspend fun fetchConfig(
        @Url url: String
    ): Result<ApiResponse>

    @POST
    suspend fun fetchOffer(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<GplayOneTimeProductResponse>

    @POST
    suspend fun fetchCoupons(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<PremiumPlanResponse>

    @POST
    suspend fun fetchBanners(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<TransactionResponse>

    @POST
    suspend fun fetchMessages(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<ApiResponse>

    /**
     * The body map allows values of any type, including null, unlike the string-only maps above.
     * Result<Any> leaves the reply untyped, so callers must cast it before reading any field.
     */
    @POST
    suspend fun postEvent(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, Any?>
    ): Result<Any>

    @POST
    suspend fun fetchHistory(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<PaymentResponse>

    @POST
    suspend fun fetchReceipts(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<PaymentResponse>

    @POST
    suspend fun fetchTransactions(
        @Url url: String,
        @Header("xauth") token: String,
        @Body params: HashMap<String, String>
    ): Result<DeviceResponse>

    /**
     * Unauthenticated: only the URL and the body map are sent.
     */
    @POST
    suspend fun fetchSupportInfo(
        @Url url: String,
        @Body params: HashMap<String, String>
    ): Result<TvCodeResponse>
}
