package app.browser

import android.webkit.WebView
import android.widget.FrameLayout

/** One browser tab: the home page (no web view yet) or a page in its own web view. */
class Tab(var isHome: Boolean, var webView: WebView?, val container: FrameLayout) {
    var isDesktopUA = false
}
