// Stand-in for Stripe's bank-account collection result (not served).
package com.stripe.android.payments.bankaccount.navigation

sealed class CollectBankAccountResult {
    object Cancelled : CollectBankAccountResult()
    class Failed(val error: Throwable) : CollectBankAccountResult()
}
