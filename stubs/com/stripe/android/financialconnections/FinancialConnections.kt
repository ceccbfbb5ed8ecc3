// Stand-in for Stripe Financial Connections (not served): result types and the hand-over of results to the app's callbacks.
package com.stripe.android.financialconnections

import android.app.Activity
import androidx.activity.result.ActivityResult

sealed class FinancialConnectionsSheetResult {
    object Canceled : FinancialConnectionsSheetResult()
    class Failed(val error: Throwable) : FinancialConnectionsSheetResult()
}

sealed class FinancialConnectionsSheetForTokenResult {
    object Canceled : FinancialConnectionsSheetForTokenResult()
    class Failed(val error: Throwable) : FinancialConnectionsSheetForTokenResult()
}

fun interface FinancialConnectionsSheetResultCallback {
    fun onFinancialConnectionsSheetResult(result: FinancialConnectionsSheetResult)
}

fun interface FinancialConnectionsSheetResultForTokenCallback {
    fun onFinancialConnectionsSheetResult(result: FinancialConnectionsSheetForTokenResult)
}

/** The sheet's screen: a result from the screen it started closes it with the same code. */
class FinancialConnectionsSheetActivity : Activity() {
    companion object {
        @JvmStatic
        fun s(activity: FinancialConnectionsSheetActivity, result: ActivityResult) {
            activity.setResult(result.resultCode, result.data)
            activity.finish()
        }

        @JvmStatic
        fun t(activity: FinancialConnectionsSheetActivity, result: ActivityResult) = s(activity, result)
    }
}
