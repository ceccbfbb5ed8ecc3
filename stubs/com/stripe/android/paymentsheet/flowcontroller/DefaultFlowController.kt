// Stand-in for Stripe's flow controller (not served): it records the last outcome handed to it.
package com.stripe.android.paymentsheet.flowcontroller

import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.PaymentOptionResult

class DefaultFlowController {
    var lastResult: Any? = null
        private set

    fun onPaymentOptionResult(result: PaymentOptionResult) {
        lastResult = result
    }

    fun onPaymentResult(result: PaymentResult) {
        lastResult = result
    }
}
