// Stand-in for Stripe's bank-account collection (not served): it hands results to the app's callbacks.
package com.stripe.android.payments.bankaccount

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult

class CollectBankAccountLauncher {
    object Companion {
        fun a(callback: Function1<CollectBankAccountResult, Unit>, result: CollectBankAccountResult) = callback(result)
        fun b(callback: Function1<CollectBankAccountResult, Unit>, result: CollectBankAccountResult) = callback(result)
    }
}
