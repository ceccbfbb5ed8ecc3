/*
 * Shows a help screen that loads a fixed FAQ page into a web view and offers two buttons whose
 * click listeners are built from this activity and an integer. The web view gets DOM storage,
 * JavaScript and pinch zoom without on-screen zoom controls. A PageLoadClient shows the progress
 * bar while each page loads and hides it when loading ends. The toolbar's up arrow closes the
 * screen.
 */
package com.valtavo.newvpn.ui.tickets

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.tickets.BaseToolbarActivity
import com.google.android.material.button.MaterialButton
import com.stripe.android.view.s_2
import com.stripe.android.view.NewTicketClickListener
import com.xcomplus.vpn.R

class HelpActivity : BaseToolbarActivity() {
    private val faqUrl: String = "https://support.example/faq_andr.html"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val progressBar = findViewById<ProgressBar>(R.id.webProgress)

        findViewById<MaterialButton>(R.id.viewTickets).setOnClickListener(s_2(this, 8))

        findViewById<MaterialButton>(R.id.createTickets).setOnClickListener(NewTicketClickListener(this, 6))

        findViewById<WebView>(R.id.faqWebView).settings.domStorageEnabled = true
        // The progress bar found above is handed to the client so page-load callbacks can toggle
        // it.
        findViewById<WebView>(R.id.faqWebView).webViewClient = PageLoadClient(progressBar)
        findViewById<WebView>(R.id.faqWebView).loadUrl(faqUrl)
        findViewById<WebView>(R.id.faqWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.faqWebView).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(R.id.faqWebView).isVerticalScrollBarEnabled = true
        findViewById<WebView>(R.id.faqWebView).settings.setSupportZoom(true)
        // LOAD_DEFAULT uses cached copies when they are still valid and fetches from the network
        // otherwise.
        findViewById<WebView>(R.id.faqWebView).settings.cacheMode = WebSettings.LOAD_DEFAULT
        findViewById<WebView>(R.id.faqWebView).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.faqWebView).settings.displayZoomControls = false


    }


    /**
     * finish() closes this screen before the result of the default up handling is returned.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * The bar appears again for every page the web view opens, including links followed inside the
     * FAQ, and disappears once that page finishes.
     */
    class PageLoadClient(private val progressBar: ProgressBar) : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
        }
    }

}
