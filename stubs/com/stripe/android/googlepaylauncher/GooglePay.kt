// Stand-in for Stripe's Google Pay launchers (not served): result types and the hand-over of results to the app's callbacks.
package com.stripe.android.googlepaylauncher

object GooglePayPaymentMethodLauncher {
    sealed class Result {
        object Canceled : Result()
        class Failed(val error: Throwable) : Result()
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    @JvmStatic fun a(cb: ResultCallback, r: Result) = cb.onResult(r)
    @JvmStatic fun b(cb: ResultCallback, r: Result) = cb.onResult(r)
}

object GooglePayLauncher {
    sealed class Result {
        object Canceled : Result()
        class Failed(val error: Throwable) : Result()
    }

    fun interface ResultCallback {
        fun onResult(result: Result)
    }

    @JvmStatic fun a(cb: ResultCallback, r: Result) = cb.onResult(r)
}
