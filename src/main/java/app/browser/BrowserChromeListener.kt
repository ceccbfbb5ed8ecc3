package app.browser

import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

/** Page events that the browser's web views hand to the browser screen. */
interface BrowserChromeListener {
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback)
    fun onHideCustomView()
    fun onShowFileChooser(callback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean
    fun onPageStarted(url: String)
    fun onPageFinished()
    fun onReceivedTitle(title: String)
}
