// Stand-in for Stripe Link (not served): its result type and the hand-over of results to the app's callback.
package com.stripe.android.link

sealed class LinkActivityResult {
    object Canceled : LinkActivityResult()
}

object LinkPaymentLauncher {
    @JvmStatic
    fun a(callback: Function1<LinkActivityResult, Unit>, result: LinkActivityResult) = callback(result)
}
