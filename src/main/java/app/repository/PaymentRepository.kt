/*
 * Sends payment lifecycle requests to the server and reports each outcome through its own LiveData
 * rather than through return values. Each suspend call adds its fields to the UserSession's
 * request params and then checks connectivity. Offline, it posts a synthetic 500 result; online,
 * it posts the server's answer or a 500 on failure. The continuation classes in this package reuse
 * its api, app, requestHelper, paymentSuccess and paymentFailure.
 */
package app.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import app.auth.UserApi
import app.auth.UserSession
import app.model.PaymentResponse
import app.network.IpUtils
import app.network.NetConfig
import java.net.HttpURLConnection

class PaymentRepository internal constructor(app: Context, api: UserApi) {
    private val tag = PaymentRepository::class.simpleName
    /**
     * Only PaymentSuccessContinuation posts to paymentSuccess, and only PaymentFailureContinuation
     * posts to paymentFailure; this class merely declares them.
     */
    var paymentSuccess = MutableLiveData<PaymentResponse?>()
    var paymentFailure = MutableLiveData<PaymentResponse?>()
    var initResult = MutableLiveData<PaymentResponse?>()
    /**
     * ackResult and purchaseFailedResult carry only 200 or 500, never the server's body.
     */
    val ackResult = MutableLiveData<Int?>()
    val purchaseFailedResult = MutableLiveData<Int?>()
    val api: UserApi
    val app: Context
    lateinit var requestHelper: UserSession

    init {
        this.api = unboxDirectResults(api)
        this.app = app
        // Set eagerly here, so the lateinit is always initialised once construction completes.
        requestHelper = UserSession(app)
    }

    /**
     * Sent a request to server to verify the in-app product
     */
    suspend fun ackOneTimeProduct(pToken: String, pType: String, pTid: String, reason: String) {
        val params = requestHelper.getRequestParams()
        params["pstoken"] = pToken
        params["pstype"] = pType
        params["ptid"] = pTid
        params["reason"] = reason
        // The check runs after the map is filled; when offline, no request is sent and 500 is
        // posted.
        if (!IpUtils.isNetworkAvailable(app)) {
            ackResult.postValue(HttpURLConnection.HTTP_INTERNAL_ERROR)
            return
        }
        val kResponse = api.fetchOneTimeProduct(
            ApiConfig.BASE_URL + "v4/payment/ard/client",
            NetConfig.AUTH_KEY,
            params
        )
        // Any status other than 200, such as 201 or 401, collapses to 500, so observers see only
        // success or failure.
        kResponse.onSuccess {
            if (it.status == HttpURLConnection.HTTP_OK) ackResult.postValue(HttpURLConnection.HTTP_OK) else ackResult.postValue(
                HttpURLConnection.HTTP_INTERNAL_ERROR
            )
        }
        kResponse.onFailure { ackResult.postValue(HttpURLConnection.HTTP_INTERNAL_ERROR) }
    }

    /**
     * request to initialize  payment process
     *
     * @param planId   plan-id
     * @param gw       payment gateway
     * @param map      extra request parameters
     */
    suspend fun initPayment(planId: String, gw: String, map: HashMap<String, String>?) {
        val kHashMap = requestHelper.getRequestParams()
        kHashMap["planid"] = planId
        kHashMap["gw"] = gw
        // Extra entries go in last, so a planid or gw key in map overrides the value set above.
        if (map != null) kHashMap.putAll(map)
        if (!IpUtils.isNetworkAvailable(app)) {
            initResult.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "No Internet connection",
                    1018
                )
            )
            return
        }
        val kResponse = api.fetchReceipts(
            ApiConfig.BASE_URL + "v4/payment/init",
            NetConfig.AUTH_KEY,
            kHashMap
        )
        // The response is posted as is, whatever its status, unlike the continuations' below-520
        // filter.
        kResponse.onSuccess { initResult.postValue(it) }
        kResponse.onFailure {
            initResult.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "failed",
                    1018
                )
            )
        }
    }

    /**
     * convey to server that the purchase acknowledged failed
     *
     * @param pToken purchase token
     * @param pType  purchase type
     * @param pTid   ptid
     * @param reason reason of failure
     * @param price  price of the product
     */
    suspend fun purchaseFailed(
        pToken: String, pType: String, pTid: String, reason: String,
        price: String?
    ) {
        val params = requestHelper.getRequestParams()
        params["pstoken"] = pToken
        params["pstype"] = pType
        params["ptid"] = pTid
        // A null price is left out of the request.
        price?.let { params["price"] = it }
        params["reason"] = reason
        if (!IpUtils.isNetworkAvailable(app)) {
            purchaseFailedResult.postValue(HttpURLConnection.HTTP_INTERNAL_ERROR)
            return
        }
        val kResponse = api.fetchOffer(
            ApiConfig.BASE_URL + "v4/payment/failed/ard/client",
            NetConfig.AUTH_KEY,
            params
        )
        kResponse.onSuccess {
            // Uses the same 200-or-500 mapping as ackOneTimeProduct, posted to
            // purchaseFailedResult.
            if (it.status == HttpURLConnection.HTTP_OK) purchaseFailedResult.postValue(HttpURLConnection.HTTP_OK) else purchaseFailedResult.postValue(
                HttpURLConnection.HTTP_INTERNAL_ERROR
            )
        }
        kResponse.onFailure { purchaseFailedResult.postValue(HttpURLConnection.HTTP_INTERNAL_ERROR) }
    }
}
