// Stand-in for Stripe's 3DS2 challenge screen (not served): it closes with the flow result it is given.
package com.stripe.android.payments.core.authentication.threeds2

import android.app.Activity
import android.content.Intent
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.stripe3ds2.transaction.ChallengeResult

class Stripe3ds2TransactionActivity : Activity() {
    companion object {
        @JvmStatic
        fun s(activity: Stripe3ds2TransactionActivity, result: PaymentFlowResult.Unvalidated) {
            activity.setResult(RESULT_OK, Intent().putExtra("client_secret", result.clientSecret))
            activity.finish()
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun t(callback: Function1<*, *>, result: ChallengeResult) {
            (callback as Function1<Any?, Any?>)(result)
        }
    }
}
