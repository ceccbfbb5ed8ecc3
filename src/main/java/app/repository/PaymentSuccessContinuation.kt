/*
 * Confirms a completed payment with the v4/payment/success endpoint and posts the outcome to the
 * repository's paymentSuccess LiveData. It follows the failure continuation's pattern: offline
 * yields a synthetic 500 response without any request. A server response is posted only when its
 * status is below 520, with null counted as 0. A failed call posts a synthetic 500 "failed"
 * response.
 */
package app.repository

import app.auth.ApiConfig
import app.model.PaymentResponse
import app.network.IpUtils
import app.network.NetConfig
import java.net.HttpURLConnection

internal class PaymentSuccessContinuation(
    private val repository: PaymentRepository,
    private val transactionId: String,
    private val result: PaymentResponse
) {
    suspend fun run() {
        if (!IpUtils.isNetworkAvailable(repository.app)) {
            repository.paymentSuccess.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "No Internet connection",
                    1018
                )
            )
            return
        }
        // The network is checked before the params are built, so no session params are read when
        // offline.
        val map = repository.requestHelper.getRequestParams().also {
            it["tid"] = transactionId
            // result.id must be non-null; a null id throws NullPointerException here, after the
            // network check and before any request.
            it["id"] = result.id!!
        }

        val apiResponse = repository.api.fetchOrders(
            ApiConfig.BASE_URL + "v4/payment/success",
            NetConfig.AUTH_KEY,
            map
        )

        apiResponse.getOrNull()?.run {
            if ((status ?: 0) < 520) {
                repository.paymentSuccess.postValue(this)
            }
        }

        apiResponse.onFailure {
            repository.paymentSuccess.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "failed",
                    1018
                )
            )
        }
    }
}
