/*
 * Handles clicks on the browser's popup menu by branching on the item id and acting on the
 * activity's tab list and current web view. Page info and share read the current page, desktop
 * site flips a per-tab flag and reloads, and show tabs and new tab push the tab list to the view
 * model, set the activity state and call updateState.
 */
package app.browser

import android.app.AlertDialog
import android.content.Intent
import android.net.http.SslCertificate
import android.view.MenuItem
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.oblelix.browser.BrowserActivity
import com.xcomplus.vpn.R

class BrowserMenuListener(private val activity: BrowserActivity) : PopupMenu.OnMenuItemClickListener {

    /**
     * Every branch ends in false, unknown ids included, so the click is never reported as
     * consumed.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val tabs = activity.tabs

        when (menuItem.itemId) {
            R.id.pageInfo -> {
                val webView = activity.getCurrentWebView()!!

                // After trimIndent the first block gives "URL: …" plus one newline and the second
                // "Title: …" plus two, so the text reads URL line, title line, blank line, then
                // the security part.
                var sBuilder = StringBuilder()
                sBuilder.append(
                    """
                            URL: ${webView.url}

                            """.trimIndent()
                )

                sBuilder.append(
                    """
                            Title: ${webView.title}


                            """.trimIndent()
                )

                val certificate: SslCertificate? = webView.certificate
                // WebView returns a null certificate for pages not loaded securely, so those end
                // with "Not secure".
                if (certificate == null) {
                    sBuilder.append("Not secure")
                } else {
                    sBuilder.append(
                        """
     Certificate:
     ${activity.webViewHelper.describeCertificate(certificate)}
     """.trimIndent()
                    )
                }

                val message = sBuilder.toString()

                val dialogs = AlertDialog.Builder(activity)
                dialogs.setTitle("Page info").setMessage(message)
                    .setPositiveButton("OK", PageInfoDismissListener()).show()
            }

            R.id.shareUrl -> {
                val webView = activity.getCurrentWebView()

                if (webView != null) {
                    var url: String? = webView.url
                    if (url != null) {
                        val intent = Intent("android.intent.action.SEND")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                        intent.putExtra("android.intent.extra.TEXT", url)
                        intent.setType("text/plain")
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                "Share URL"
                            )
                        )
                    }
                }
            }

            R.id.showTabs -> {
                val viewModel: TabBrowserViewModel = activity.viewModel
                viewModel.setTabsList(tabs)
                // The state is set before updateState so the refresh acts on the new value.
                activity.state = 3
                activity.updateState()
                activity.findViewById<AutoCompleteTextView>(R.id.search).setSelected(false)
            }

            R.id.desktopSite -> {
                val view = activity.viewModel
                // The flag is flipped on the tab at pendingIndex even when no web view exists. A
                // true flag applies activity.userAgent and wide viewport, while false passes null,
                // restoring WebView's default agent. The reload applies the change to the page.
                tabs[view.pendingIndex].isDesktopUA = !tabs[view.pendingIndex].isDesktopUA
                val webView = activity.getCurrentWebView()
                if (webView != null) {
                    val settings: WebSettings = webView.getSettings()!!
                    settings.setUserAgentString(
                        if (tabs[view.pendingIndex].isDesktopUA) activity
                            .userAgent else null as String?
                    )
                    settings.setUseWideViewPort(tabs[view.pendingIndex].isDesktopUA)
                    webView.reload()
                    return false
                } else {
                    return false
                }
            }

            R.id.newTab, R.id.action_new_tab -> {
                // The new tab is appended and selected: with 2 tabs it gets index 2, pendingIndex
                // becomes 2 and the counter shows "3".
                tabs.add(
                    Tab(
                        true,
                        null,
                        activity.findViewById<FrameLayout>(R.id.fragments)
                    )
                )
                val view = activity.viewModel
                view.pendingIndex = tabs.size - 1
                view.setTabsList(tabs)
                activity.state = 1
                activity.findViewById<TextView>(R.id.tabsCount)
                    .setText(tabs.size.toString())
                activity.updateState()
            }
        }

        return false
    }
}
