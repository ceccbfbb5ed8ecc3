// Stand-in for Stripe's payment launcher (not served): result types and a view model that records the outcome handed to it.
package com.stripe.android.payments.paymentlauncher

import com.stripe.android.payments.PaymentFlowResult

sealed class PaymentResult {
    object Canceled : PaymentResult()
    class Failed(val throwable: Throwable) : PaymentResult()
}

interface PaymentLauncher {
    fun interface PaymentResultCallback {
        fun onPaymentResult(paymentResult: PaymentResult)
    }
}

class PaymentLauncherViewModel {
    var lastResult: PaymentFlowResult? = null
        private set

    fun onPaymentFlowResult(result: PaymentFlowResult.Unvalidated) {
        lastResult = result
    }
}
