package com.valtavo.newvpn.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** A web page (ApiConstants.KEY_PAGE_URL) under its title (ApiConstants.KEY_TOOL_BAR_TITLE). */
class WebContentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        setContentView(webView)
        title = intent.getStringExtra(ApiConstants.KEY_TOOL_BAR_TITLE)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent.getStringExtra(ApiConstants.KEY_PAGE_URL)?.let { webView.loadUrl(it) }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
