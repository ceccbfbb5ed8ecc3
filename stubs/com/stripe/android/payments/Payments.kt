// Stand-in for Stripe payment flows (not served): result types and screens that hand results on; no payment is ever confirmed.
package com.stripe.android.payments

import android.app.Activity
import androidx.activity.result.ActivityResult

sealed class PaymentFlowResult {
    class Unvalidated(val clientSecret: String?, val canceled: Boolean = true) : PaymentFlowResult()
}

/** The browser screen for payment authentication: it closes with the result of the page it opened. */
class StripeBrowserLauncherActivity : Activity() {
    companion object {
        @JvmStatic
        fun s(activity: StripeBrowserLauncherActivity, result: ActivityResult) {
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }
    }
}
