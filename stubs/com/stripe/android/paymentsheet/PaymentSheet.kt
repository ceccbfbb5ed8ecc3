// Stand-in for Stripe's payment sheet (not served): no card can be charged here, so a sheet ends failed (bad secret, no configuration) or canceled, never completed.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.PaymentResult

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()
    object Canceled : PaymentSheetResult()
    class Failed(val error: Throwable) : PaymentSheetResult()
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}

class PaymentSheet(private val activity: ComponentActivity, private val callback: PaymentSheetResultCallback) {

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    class Configuration @JvmOverloads constructor(
        val merchantDisplayName: String,
        val customer: CustomerConfiguration? = null
    )

    /** A client secret reads "pi_..._secret_..."; with it and a configured key, the sheet closes unpaid. */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        val result = try {
            PaymentConfiguration.getInstance(activity)
            require(Regex("pi_[^_]+_secret_.+").matches(paymentIntentClientSecret)) { "Invalid PaymentIntent client secret" }
            PaymentSheetResult.Canceled
        } catch (e: RuntimeException) {
            PaymentSheetResult.Failed(e)
        }
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }
}

/** Hands sheet results to the app's callback. */
object DefaultPaymentSheetLauncher {
    @JvmStatic fun a(callback: PaymentSheetResultCallback, result: PaymentSheetResult) = callback.onPaymentSheetResult(result)
    @JvmStatic fun b(callback: PaymentSheetResultCallback, result: PaymentSheetResult) = callback.onPaymentSheetResult(result)
    @JvmStatic fun c(callback: PaymentSheetResultCallback, result: PaymentSheetResult) = callback.onPaymentSheetResult(result)
}

sealed class PaymentOptionResult {
    object Canceled : PaymentOptionResult()
    class Failed(val error: Throwable) : PaymentOptionResult()
}

class CollectBankAccountForPaymentSheetLauncher {
    object Companion {
        fun a(callback: Function1<com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult, Unit>,
              result: com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult) = callback(result)

        @Suppress("UNCHECKED_CAST")
        fun b(callback: Function1<*, *>, result: com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult) {
            (callback as Function1<Any?, Any?>)(result)
        }
    }
}

/** The sheet's state holder: it records the last outcome handed to it. */
class PaymentSheetViewModel {
    var lastResult: Any? = null
        private set

    fun onPaymentResult(result: PaymentResult) {
        lastResult = result
    }

    fun onGooglePayResult(result: com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.Result) {
        lastResult = result
    }
}
