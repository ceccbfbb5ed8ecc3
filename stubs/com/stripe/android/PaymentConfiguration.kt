// Stand-in for Stripe's Android SDK (not served): keeps the publishable key the app sets; no Stripe server is reached.
package com.stripe.android

import android.content.Context

class PaymentConfiguration private constructor(val publishableKey: String) {
    companion object {
        private var current: PaymentConfiguration? = null

        @JvmStatic
        fun init(context: Context, publishableKey: String) {
            require(publishableKey.startsWith("pk_")) { "Invalid Publishable Key: a publishable key starts with pk_" }
            current = PaymentConfiguration(publishableKey)
        }

        @JvmStatic
        fun getInstance(context: Context): PaymentConfiguration =
            current ?: throw IllegalStateException("PaymentConfiguration was not initialized")
    }
}
