/*
 * Starts a payment through handler.api.initPayment and posts the outcome to
 * handler.paymentInitiated. For status 520 and above it sets handler.serverError instead, and
 * paymentInitiated gets nothing.
 */
package app.api

import app.auth.ApiConfig
import app.model.PaymentResponse
import app.network.IpUtils

suspend fun paymentInit(
    handler: ApiHandlerImpl,
    params: HashMap<String, String>
) {

    // Without a network the request is skipped and a local 500 answer is posted instead.
    if (!IpUtils.isNetworkAvailable(handler.context)) {
        handler.paymentInitiated.postValue(
            PaymentResponse(
                status = 500,
                message = "No Internet connection"
            )
        )
        return
    }

    val result = handler.api.initPayment(params)

    result
        .onFailure {

            // The next request goes to a newly chosen base URL; this one is not retried.
            ApiConfig.updateBaseUrl(handler.context)

            handler.paymentInitiated.postValue(
                PaymentResponse(
                    status = 500,
                    message = "failed"
                )
            )
        }
        .onSuccess { body ->

            val code = body.status ?: 0

            // Codes of 520 and above are reported as a server error instead of a response
            if (code >= 520) {
                handler.serverError.postValue(true)
                return
            }

            handler.paymentInitiated.postValue(body)
        }
}
