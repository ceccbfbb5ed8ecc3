// Stand-in for Stripe's 3DS2 challenge views (not served): a web view whose submitted form reaches a listener, and an information zone that expands.
package com.stripe.android.stripe3ds2.views

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class ThreeDS2WebViewClient : WebViewClient() {
    fun interface OnHtmlSubmitListener {
        fun onHtmlSubmit(data: String)
    }
}

class ChallengeZoneWebView(context: Context) : WebView(context) {
    var submittedData: String? = null
        private set

    companion object {
        @JvmStatic
        fun a(view: ChallengeZoneWebView, data: String) {
            view.submittedData = data
        }
    }
}

object InformationZoneView {
    /** Shows the given detail view. */
    @JvmStatic
    fun a(view: View) {
        view.visibility = View.VISIBLE
    }
}
