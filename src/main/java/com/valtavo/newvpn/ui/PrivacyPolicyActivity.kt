/*
 * Shows either the terms page or the privacy page in a WebView, depending on the launching
 * intent's "from" extra. A progress dialog appears while each page loads. The nested client shows
 * the indicator when a page starts and dismisses it when it finishes.
 */
package com.valtavo.newvpn.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.xcomplus.vpn.R

import java.util.LinkedHashMap

import app.security.KeyStoreCipher as CustomProgress

class PrivacyPolicyActivity : AppCompatActivity() {
    /**
     * Views returned by findCachedView, keyed by the id asked for.
     */
    val viewCache = LinkedHashMap<Int, View?>()
    lateinit var customProgress: CustomProgress
    val termsUrl = "https://nimbus.example/terms-of-service.html"
    val privacyUrl = "https://nimbus.example/privacy-policy.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_privacy_policy)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        customProgress = CustomProgress(this@PrivacyPolicyActivity)
        val fromWhere: String? = intent.getStringExtra("from")
        // Kotlin's equals on a null String? returns false, so a missing extra opens the privacy
        // page.
        if (fromWhere.equals("terms")) {
            supportActionBar?.setTitle("Terms & Conditions")
            loadPage(termsUrl)
        } else {
            supportActionBar?.setTitle("Privacy Policy")
            loadPage(privacyUrl)

        }


    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this screen rather than navigating to a parent activity.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Looks the view up only on the first call for an id; later calls return the cached view, and
     * a null result is not cached.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(R.id.webView)
            view?.let { viewCache.put(id, it) }
        }
        return view as T?
    }

    fun loadPage(url: String) {
        // Each call goes through the cache, so only the first call does a view lookup.
        this.findCachedView<WebView>(R.id.webView)!!.settings.domStorageEnabled = true
        this.findCachedView<WebView>(R.id.webView)!!.webViewClient =
            ProgressWebViewClient(customProgress)
        this.findCachedView<WebView>(R.id.webView)!!.loadUrl(url)
        this.findCachedView<WebView>(R.id.webView)!!.settings.javaScriptEnabled = true
        this.findCachedView<WebView>(R.id.webView)!!.setHorizontalScrollBarEnabled(false)
        this.findCachedView<WebView>(R.id.webView)!!.setVerticalScrollBarEnabled(true)
        this.findCachedView<WebView>(R.id.webView)!!.settings.setSupportZoom(true)
        this.findCachedView<WebView>(R.id.webView)!!.settings.builtInZoomControls = true
        this.findCachedView<WebView>(R.id.webView)!!.settings.displayZoomControls = false

    }

    /**
     * Links page loading to the progress dialog: the dialog is shown on every page start,
     * including redirects, and dismissed on every finish.
     */
    class ProgressWebViewClient(val progressIndicator: CustomProgress) : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressIndicator.showProgress("Loading...")
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressIndicator.dismissDialog()
        }
    }
}
