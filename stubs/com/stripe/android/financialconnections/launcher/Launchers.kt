// Stand-in for Stripe Financial Connections launchers (not served): they hand sheet results to the app's callbacks.
package com.stripe.android.financialconnections.launcher

import com.stripe.android.financialconnections.FinancialConnectionsSheetForTokenResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultForTokenCallback

object FinancialConnectionsSheetForDataLauncher {
    @JvmStatic fun a(cb: FinancialConnectionsSheetResultCallback, r: FinancialConnectionsSheetResult) = cb.onFinancialConnectionsSheetResult(r)
    @JvmStatic fun b(cb: FinancialConnectionsSheetResultCallback, r: FinancialConnectionsSheetResult) = cb.onFinancialConnectionsSheetResult(r)
    @JvmStatic fun c(cb: FinancialConnectionsSheetResultCallback, r: FinancialConnectionsSheetResult) = cb.onFinancialConnectionsSheetResult(r)
}

object FinancialConnectionsSheetForTokenLauncher {
    @JvmStatic fun a(cb: FinancialConnectionsSheetResultForTokenCallback, r: FinancialConnectionsSheetForTokenResult) = cb.onFinancialConnectionsSheetResult(r)
    @JvmStatic fun b(cb: FinancialConnectionsSheetResultForTokenCallback, r: FinancialConnectionsSheetForTokenResult) = cb.onFinancialConnectionsSheetResult(r)
    @JvmStatic fun c(cb: FinancialConnectionsSheetResultForTokenCallback, r: FinancialConnectionsSheetForTokenResult) = cb.onFinancialConnectionsSheetResult(r)
}
