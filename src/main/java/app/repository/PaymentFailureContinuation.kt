/*
 * Reports a cancelled payment to the v4/payment/cancel endpoint and posts the outcome to the
 * repository's paymentFailure LiveData. Without a network, it posts a synthetic 500 response and
 * returns without calling the server. A server response is posted only when its status is below
 * 520, with null counted as 0. A failed call posts a synthetic 500 "failed" response.
 */
package app.repository

import app.auth.ApiConfig
import app.model.PaymentResponse
import app.network.IpUtils
import app.network.NetConfig
import java.net.HttpURLConnection

internal class PaymentFailureContinuation(
    private val repository: PaymentRepository,
    private val params: HashMap<String, String>
) {

    suspend fun run() {
        if (!IpUtils.isNetworkAvailable(repository.app)) {
            repository.paymentFailure.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "No Internet connection",
                    1018
                )
            )
            return
        }
        val apiResponse = repository.api.fetchHistory(
            ApiConfig.BASE_URL + "v4/payment/cancel",
            NetConfig.AUTH_KEY,
            params
        )

        apiResponse.getOrNull()?.run {
            // A status of 200 or 503 is posted, while 520 or 524 posts nothing, so observers keep
            // the previous value.
            if ((status ?: 0) < 520) {
                repository.paymentFailure.postValue(this)
            }
        }

        apiResponse.onFailure {
            repository.paymentFailure.postValue(
                PaymentResponse(
                    HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "failed",
                    1018
                )
            )
        }
    }
}
