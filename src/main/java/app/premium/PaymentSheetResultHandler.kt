/*
 * Receives the payment sheet's outcome and routes it into GatewaySelectionActivity. A completed
 * payment stores the view model's payment intent id as transactionId and reports success. Failed
 * and canceled outcomes are both reported through onPaymentError with code 500.
 */
package app.premium

import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

class PaymentSheetResultHandler(
    private val activity: GatewaySelectionActivity
) : PaymentSheetResultCallback {
    override fun onPaymentSheetResult(paymentResult: PaymentSheetResult) {
        activity.apply {
            paymentResult.let { paymentSheetResult ->
                if (paymentSheetResult is PaymentSheetResult.Completed) {
                    println("Payment success")
                    // The id comes from the stored payment response, not from the sheet result. It
                    // must be set before the sheet is shown, or `!!` throws.
                    val paymentIntentId = viewModel.paymentResponse.paymentIntentId!!
                    transactionId = paymentIntentId
                    onPaymentSuccess(paymentIntentId)
                }
                if (paymentSheetResult is PaymentSheetResult.Failed) {
                    println("Payment Failed")
                    paymentSheetResult.error.printStackTrace()
                    // The error message is passed as text, so a null message becomes the string
                    // "null".
                    onPaymentError(500, paymentSheetResult.error.message.toString())
                }
                if (paymentSheetResult is PaymentSheetResult.Canceled) {
                    println("Payment Canceled")
                    onPaymentError(500, "Payment canceled")

                }
            }
        }
    }
}
