// Stand-in for Stripe's 3DS2 challenge result (not served).
package com.stripe.android.stripe3ds2.transaction

sealed class ChallengeResult {
    object Canceled : ChallengeResult()
    class RuntimeError(val throwable: Throwable) : ChallengeResult()
}
