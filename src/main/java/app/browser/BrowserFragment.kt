package app.browser

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslCertificate
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AutoCompleteTextView
import android.widget.ProgressBar
import java.text.DateFormat

/**
 * Makes and drives the browser's web views: page progress in the bar, the address in the search
 * field, page events to chromeListener, and a menu on a long press on a link or image.
 */
class BrowserFragment(
    val context: Context,
    val activity: Activity,
    private val progressBar: ProgressBar,
    val chromeListener: BrowserChromeListener,
    private val search: AutoCompleteTextView
) {
    val fileChooserRequestCode = 1001
    var currentWebView: WebView? = null

    fun createWebView(savedInstanceState: Bundle?): WebView {
        val webView = WebView(activity)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                search.setText(url)
                chromeListener.onPageStarted(url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                progressBar.visibility = View.GONE
                chromeListener.onPageFinished()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar.progress = newProgress
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) =
                chromeListener.onShowCustomView(view, callback)

            override fun onHideCustomView() = chromeListener.onHideCustomView()

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean = chromeListener.onShowFileChooser(filePathCallback, fileChooserParams)
        }
        webView.setOnLongClickListener {
            val hit = webView.hitTestResult
            val url = hit.extra
            when (hit.type) {
                WebView.HitTestResult.SRC_ANCHOR_TYPE -> {
                    if (url != null) showLinkMenu(url, url)
                    true
                }
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE -> {
                    val msg = Handler(Looper.getMainLooper()) { m ->
                        val link = m.data.getString("url") ?: url
                        if (link != null && url != null) showLinkMenu(link, url)
                        true
                    }.obtainMessage()
                    webView.requestFocusNodeHref(msg)
                    true
                }
                WebView.HitTestResult.IMAGE_TYPE -> {
                    if (url != null) showUrl(null, url)
                    true
                }
                else -> false
            }
        }
        if (savedInstanceState != null) webView.restoreState(savedInstanceState)
        return webView
    }

    private fun showLinkMenu(url: String, extra: String) {
        val items = arrayOf("Open in new tab", "Copy link", "Show full link", "Open", "Open as image")
        AlertDialog.Builder(activity).setTitle(url)
            .setItems(items, UrlDialogClickListener(this, url, extra)).show()
    }

    /** Asks whether to open the address; title is shown when given. */
    fun showUrl(title: String?, url: String) {
        AlertDialog.Builder(activity).setTitle(title ?: "Image").setMessage(url)
            .setPositiveButton("Open", ReloadClickListener(this, url, url))
            .setNegativeButton("Cancel", null).show()
    }

    fun openUrl(url: String, extra: String?) {
        currentWebView?.loadUrl(url)
    }

    fun describeCertificate(certificate: SslCertificate): String {
        val format = DateFormat.getDateTimeInstance()
        return "Issued to: ${certificate.issuedTo.dName}\n" +
            "Issued by: ${certificate.issuedBy.dName}\n" +
            "Valid from: ${certificate.validNotBeforeDate?.let { format.format(it) }}\n" +
            "Valid until: ${certificate.validNotAfterDate?.let { format.format(it) }}"
    }
}
