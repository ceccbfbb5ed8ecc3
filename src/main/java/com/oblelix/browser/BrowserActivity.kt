/*
 * Hosts a tabbed web browser screen: a list of Tab objects, each either a home page or holding its
 * own WebView, with the selected tab's position kept in viewModel.pendingIndex. The integer state
 * records what the user sees (the handlers set 1 for a home tab, 2 for a web page, 3 for the tab
 * list), and updateState applies it by toggling containers and swapping fragments. Text from the
 * search box, home links or received titles flows through loadQuery or onReceivedTitle into
 * loadUrlOrSearch, which turns it into a URL or search URL and loads it. WebView events return
 * through the BrowserChromeListener methods for page start and finish, full-screen video and file
 * choosing. Code that reads the current tab indexes tabs by pendingIndex, so the tab handlers keep
 * the list non-empty, replacing the last closed tab with a new home tab.
 */
package com.oblelix.browser

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.util.DeviceProperties
import com.valtavo.newvpn.ui.MainActivity
import com.xcomplus.vpn.R

import app.browser.BrowserChromeListener
import app.browser.BrowserMenuListener
import app.browser.BrowserFragment
import app.browser.FetchDataCallback
import app.browser.HomeFragment2
import app.browser.LinkSelectedListener
import app.browser.MainViewModel2
import app.browser.SearchKeyListener
import app.browser.SystemUiVisibilityListener
import app.browser.Tab
import app.browser.TabActionListener
import app.browser.TabsFragment

import app.auth.ApiConfig
import api.ApiClient
import app.network.PrefUtils
import utils.Session
import app.callbacks.ClickDispatcher
import app.callbacks.ObserverAdapter
import app.hilt.DeviceIdHelper
import enums.StateOrdinal

import java.util.Locale

class BrowserActivity : AppCompatActivity(), BrowserChromeListener {
    /**
     * Search template; loadUrlOrSearch substitutes the query for the %s placeholder.
     */
    private val searchUrl = "https://duckduckgo.com/?q=%s"
    /**
     * Open tabs in display order; the position of the selected one is viewModel.pendingIndex, and
     * viewModel.tabsList is pointed at this same list whenever tabs are added or removed.
     */
    val tabs: ArrayList<Tab> = ArrayList()
    private val tabListFragment = TabsFragment()
    private val homeFragment = HomeFragment2()
    private var inFullScreen = false
    /**
     * Screen mode read by onBackPressed, the back arrow and updateState; handlers assign 1 for
     * home, 2 for a loaded page and 3 for the tab list.
     */
    var state = 1
    /**
     * Set while a page shows a full-screen custom view so back can ask it to close; cleared in
     * onPageFinished.
     */
    private var customViewCallback: CustomViewCallback? = null
    /**
     * Pending callback from onShowFileChooser, answered and cleared in onActivityResult.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Bundle from onCreate, reused when onReceivedTitle creates a new web view.
     */
    private var savedState: Bundle? = null
    val userAgent =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.163 Safari/537.36"
    /**
     * Assigned in onCreate before any listener can fire; it creates web views and supplies the
     * file chooser request code.
     */
    lateinit var webViewHelper: BrowserFragment
    val customViewCallbackHolder = arrayOfNulls<CustomViewCallback>(1)
    val customViewHolder = arrayOfNulls<View>(1)
    lateinit var viewModel: MainViewModel2

    /**
     * Back goes, in order of priority: closes full-screen video, leaves the tab list, returns a
     * home tab to its existing page, steps back in page history, and otherwise opens MainActivity.
     */
    override fun onBackPressed() {
        // Only when the video container is visible and a callback is held; the WebView then hides
        // the custom view and this method stops.
        if (findViewById<FrameLayout>(R.id.fullScreenVideo).visibility == View.VISIBLE) {
            if (customViewCallback != null) {
                customViewCallback!!.onCustomViewHidden()
                return
            }
        }
        // From the tab list, return to whichever view fits the selected tab, home fragment or
        // page.
        if (state == 3) {
            if (tabs[viewModel.pendingIndex].isHome) {
                state = 1
            } else {
                state = 2
            }

            updateState()
        } else {
            // A home tab that still owns a web view was opened from a page; back shows that page
            // again and marks the tab as no longer home.
            if (tabs[viewModel.pendingIndex].isHome) {
                if (tabs[viewModel.pendingIndex].webView != null) {
                    state = 2
                    tabs[viewModel.pendingIndex].isHome = false
                    updateState()
                    return
                }
            }
            if (getCurrentWebView() != null) {
                val webView = getCurrentWebView()!!
                if (webView.canGoBack()) {
                    getCurrentWebView()?.goBack()
                    return
                }
            }
            // Starts MainActivity on top of this activity, which is not finished here.
            val intent1 = Intent(this@BrowserActivity, MainActivity::class.java)
            startActivity(intent1)
        }
    }

    /**
     * Swaps the main layout for the full-screen container holding the page's view, then sets
     * inFullScreen before updateSystemUiVisibility so the immersive flags get applied.
     */
    override fun onShowCustomView(
        view: View,
        callback: CustomViewCallback
    ) {
        customViewCallback = callback
        findViewById<LinearLayout>(R.id.main_layout).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fullScreenVideo).visibility =
            View.VISIBLE
        findViewById<FrameLayout>(R.id.fullScreenVideo).addView(view)
        inFullScreen = true
        updateSystemUiVisibility()
    }

    /**
     * Only refreshes the button tints; the full-screen container is emptied and the layout
     * restored in onPageFinished.
     */
    override fun onHideCustomView() {
        updateNavButtons()
    }

    override fun onShowFileChooser(
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Kept so onActivityResult can deliver the chosen files to the page.
        fileChooserCallback = callback
        val intent = fileChooserParams.createIntent()
        // Returning true tells the WebView the callback will be answered later; false is returned
        // when no app can handle the chooser intent, after a toast.
        return try {
            startActivityForResult(intent, webViewHelper.fileChooserRequestCode)
            true
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                applicationContext,
                "Can\'t open file chooser",
                Toast.LENGTH_SHORT
            ).show()
            false
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == webViewHelper.fileChooserRequestCode) {
            if (fileChooserCallback != null) {
                // parseResult turns the result code and data into the Uri array the page expects,
                // or null when the user cancelled.
                val result = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                fileChooserCallback!!.onReceiveValue(result)
                // Cleared after one delivery so a later result with the same request code is not
                // sent to a finished chooser.
                fileChooserCallback = null
            }
        }
    }

    override fun onPageStarted(url: String) {
        findViewById<AutoCompleteTextView>(R.id.search).setText(url)
    }

    /**
     * Restores the normal layout from full-screen video, empties the video container and drops the
     * stored callback, then switches immersive mode off.
     */
    override fun onPageFinished() {
        findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fullScreenVideo).visibility =
            View.GONE
        findViewById<FrameLayout>(R.id.fullScreenVideo).removeAllViews()
        customViewCallback = null
        inFullScreen = false
        updateSystemUiVisibility()
    }

    /**
     * Treats the received text as a URL or query: creates a new web view, loads it, appends it as
     * a new non-home tab and selects that tab; with two tabs open the new one lands at index 2 and
     * pendingIndex becomes 2.
     */
    override fun onReceivedTitle(title: String) {
        val webView = webViewHelper.createWebView(savedState)
        findViewById<FrameLayout>(R.id.browser_layout).addView(webView)
        loadUrlOrSearch(title, webView)
        tabs.add(
            Tab(
                false, webView,
                findViewById(R.id.fragments)
            )
        )
        findViewById<TextView>(R.id.tabsCount).text = tabs.size.toString()
        viewModel.pendingIndex = tabs.size - 1
        viewModel.tabsList = tabs
        state = 2
        webViewHelper.currentWebView = webView
        findViewById<TextView>(R.id.tabsCount).text = tabs.size.toString()
        updateState()

    }


    /**
     * An intent whose action is exactly "close" finishes the activity before any layout is set; a
     * null action compares as not equal, so normal setup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent != null && intent.action.equals("close", false)) {
            println("onNewIntent  close")
            finish()
        } else {

            // Kept for onReceivedTitle, which creates web views outside onCreate.
            savedState = savedInstanceState
            // Must come before every findViewById below.
            setContentView(R.layout.activity_browser)
            window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiVisibilityListener(this))

            // The view model outlives configuration changes and holds pendingIndex and tabsList
            // for the fragments.
            viewModel = ViewModelProvider(this).get(MainViewModel2::class.java)

            webViewHelper = BrowserFragment(
                applicationContext, this, findViewById(R.id.progress_bar), this,
                findViewById(R.id.search)
            )
            // The list starts with one home tab so updateState and getCurrentWebView have a valid
            // index 0 to read.
            tabs.add(Tab(true, null, findViewById(R.id.fragments)))
            updateState()
            // The key listener receives the saved bundle, which it can pass on when it creates web
            // views.
            findViewById<AutoCompleteTextView>(R.id.search).setOnKeyListener(
                SearchKeyListener(
                    this, savedInstanceState
                )
            )
            findViewById<ImageView>(com.razorpay.R.id.home).setOnClickListener {
                state = 1
                updateState()

            }

            findViewById<TextView>(R.id.tabsCount).setOnClickListener {

                state = 3
                updateState()

            }

            // A link picked on the home page loads into the selected tab, reusing its web view or
            // creating one.
            homeFragment.linkListener = object : LinkSelectedListener {

                override fun onLinkSelected(link: String) {
                    val index = DEFAULT_INDEX
                    loadQuery(savedInstanceState, link)
                }

            }

            tabListFragment.listener = object : TabActionListener {

                // Appends a blank home tab, selects it and shows the home view; the progress bar
                // is hidden because no page is loading in it.
                override fun onNewTab() {

                    tabs.add(Tab(true, null, findViewById(R.id.fragments)))
                    viewModel.pendingIndex = tabs.size - 1
                    viewModel.tabsList = tabs
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    state = 1
                    findViewById<TextView>(R.id.tabsCount).text = tabs.size.toString()
                    updateState()

                }

                // Selecting a page tab hides the old web view before pendingIndex changes, since
                // getCurrentWebView reads pendingIndex; the new tab's view is then made visible.
                override fun onTabSelected(index: Int) {

                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    if (tabs[index].isHome) {
                        state = 1
                        viewModel.pendingIndex = index
                    } else {
                        try {
                            getCurrentWebView()?.visibility = View.GONE
                        } catch (_: Exception) {

                        }
                        viewModel.pendingIndex = index
                        getCurrentWebView()?.visibility = View.VISIBLE
                        state = 2
                    }
                    // Home tabs without a web view leave the helper's currentWebView unchanged.
                    tabs[viewModel.pendingIndex].webView?.let { webViewHelper.currentWebView = it }
                    findViewById<TextView>(R.id.tabsCount).text = tabs.size.toString()
                    updateState()
                    updateNavButtons()

                }

                // Removes a tab, destroying its web view after detaching it from the layout, and
                // shifts pendingIndex so it keeps pointing at a valid tab.
                override fun onTabClosed(index: Int) {
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    val list = tabs
                    if (index == 0) {

                        // Closing the only tab would leave the list empty, so a fresh home tab
                        // replaces it and the home view is shown.
                        if ((list.size - 1) == 0) {
                            viewModel.pendingIndex = 0

                            if (!list[index].isHome) {
                                findViewById<FrameLayout>(R.id.browser_layout).removeView(list[index].webView)
                                list[index].webView?.destroy()
                            }
                            tabs.removeAt(index)
                            tabs.add(Tab(true, null, findViewById(R.id.fragments)))
                            state = 1
                            updateState()

                        } else {

                            if (!list[index].isHome) {
                                findViewById<FrameLayout>(R.id.browser_layout).removeView(list[index].webView)
                                list[index].webView?.destroy()
                            }
                            tabs.removeAt(index)
                            // Tabs after index 0 move down one place, so the selection shifts with
                            // them; with tabs A, B, C and C selected (2), closing A leaves B, C
                            // with pendingIndex 1, still C. When tab 0 itself was selected,
                            // pendingIndex stays 0 and the next tab becomes selected.
                            if (viewModel.pendingIndex > 0) viewModel.pendingIndex -= 1
                        }
                        viewModel.tabsList = tabs

                    } else {
                        // With tabs A, B, C, D and C selected (2): closing B (1) or C (2) gives 1,
                        // closing D (3) keeps 2, so after removal the index points at C, at B when
                        // C was closed, or at C again.
                        val newIndex = if (index <= viewModel.pendingIndex) viewModel.pendingIndex - 1 else viewModel.pendingIndex
                        // Read before removeAt, so the indices still refer to the old list: the
                        // tab before the closed one when the selected tab closes, otherwise the
                        // selected tab.
                        tabs[if (index == viewModel.pendingIndex) index - 1 else viewModel.pendingIndex].webView?.let { webViewHelper.currentWebView = it }
                        if (!list[index].isHome) {
                            findViewById<FrameLayout>(R.id.browser_layout).removeView(list[index].webView)
                            list[index].webView?.destroy()
                        }

                        viewModel.pendingIndex = newIndex
                        tabs.removeAt(index)
                        viewModel.tabsList = tabs
                    }
                    findViewById<TextView>(R.id.tabsCount).text = tabs.size.toString()

                }
            }

            viewModel.currentView.observe(
                this,
                ObserverAdapter(this, 2)
            )
            viewModel.statusMessage.observe(this) {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }

            // Back and forward buttons move through the current page's history only when the
            // WebView reports it can.
            findViewById<ImageView>(R.id.action_left).setOnClickListener {

                val webView = getCurrentWebView()
                if (webView != null) {
                    if (webView.canGoBack()) webView.goBack()
                }

            }
            findViewById<ImageView>(R.id.action_right).setOnClickListener {

                val webView = getCurrentWebView()
                if (webView != null) {
                    if (webView.canGoForward()) webView.goForward()
                }

            }
            findViewById<ImageView>(R.id.action_refresh).setOnClickListener {

                getCurrentWebView()?.reload()

            }
            // Mirrors onBackPressed, except that nothing happens while the selected tab has no web
            // view.
            findViewById<ImageView>(R.id.backarrow).setOnClickListener {

                if (state == 3) {
                    state = if (tabs[viewModel.pendingIndex].isHome) {
                        1
                    } else {
                        2
                    }
                    updateState()
                } else {
                    val webView = getCurrentWebView()
                    if (webView != null) {
                        if (tabs[viewModel.pendingIndex].isHome) {
                            if (tabs[viewModel.pendingIndex].webView != null) {
                                state = 2
                                tabs[viewModel.pendingIndex].isHome = false
                                updateState()
                            } else {
                                val intent1 = Intent(this@BrowserActivity, MainActivity::class.java)
                                startActivity(intent1)
                            }
                        } else {
                            if (webView.canGoBack()) {
                                getCurrentWebView()!!.goBack()
                            } else {
                                val intent1 =
                                    Intent(this@BrowserActivity, MainActivity::class.java)
                                startActivity(intent1)
                            }

                        }
                    }
                }
            }
            // Builds the overflow menu on each tap, themed through a ContextThemeWrapper, with
            // item titles colored white by spans.
            findViewById<ImageView>(R.id.action_menu).setOnClickListener { v ->
                val wrapper: Context = ContextThemeWrapper(this@BrowserActivity, R.style.MenuStyle)
                val popupMenu =
                    PopupMenu(
                        wrapper, v
                    )
                popupMenu.inflate(R.menu.drawer_menu)

                popupMenu.setOnMenuItemClickListener { BrowserMenuListener(this).onMenuItemClick(it) }

                val drawable = ContextCompat.getDrawable(this, R.drawable.ic_full_screen)

                val first = findViewById<ImageView>(R.id.action_menu)

                popupMenu.menu.findItem(R.id.share_browsing_data).icon = drawable
                val menu = popupMenu.menu
                val textView = menu.findItem(R.id.action_theme)

                // The theme item shows the stored preference; any value other than "dark" or
                // "light", including "system" as written by onNewIntent, is shown as "Default".
                val theme = PrefUtils.getPrefString(
                    this@BrowserActivity,
                    "theme_pref"
                ) ?: ""

                when (theme) {
                    "dark" -> {
                        val title: Spannable = SpannableString("Dark")
                        title.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                            0,
                            title.length,
                            0
                        )
                        textView.setTitle(title)
                    }

                    "light" -> {
                        val title: Spannable = SpannableString("Light")
                        title.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                            0,
                            title.length,
                            0
                        )
                        textView.setTitle(title)
                    }

                    "default" -> {
                        val title: Spannable = SpannableString("Default")
                        title.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                            0,
                            title.length,
                            0
                        )
                        textView.setTitle(title)
                    }

                    else -> {
                        val title: Spannable = SpannableString("Default")
                        title.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
                            0,
                            title.length,
                            0
                        )
                        textView.setTitle(title)
                    }
                }


                val item = menu.findItem(R.id.action_new_tab)
                val s = SpannableString("New tab")
                s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, s.length, 0)
                item.title = s


                val item_quit = menu.findItem(R.id.action_quit)
                val quit = SpannableString("Quit")
                quit.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)), 0, quit.length, 0)
                item_quit.title = quit
                popupMenu.gravity = Gravity.END
                // The menu is shown through MenuPopupHelper rather than popupMenu.show so
                // setForceShowIcon can make the item icons visible.
                val helper = MenuPopupHelper(this, menu as MenuBuilder, first)
                helper.setForceShowIcon(true)
                helper.gravity = Gravity.RIGHT
                helper.setOnDismissListener {
                }

                helper.show();

            }
            findViewById<ProgressBar>(R.id.progress_bar).progressTintList =
                ColorStateList.valueOf(Color.RED)

            // Inside this block, unqualified names such as preferences, username and context
            // resolve on the shortcut repository first.
            with(viewModel.shortcutRepository) {


                val apiService =
                    ApiClient.getService(false)
                val url =
                    ApiConfig.baseUrl + "v4/browserlinks/get"
                // Stored account fields are read from "user_acc_pref"; a missing key yields "", so
                // the request still goes out with empty values.
                preferences = context.getSharedPreferences("user_acc_pref", MODE_PRIVATE)
                username = preferences.getString("pref_username", "")!!
                password = preferences.getString("pref_password", "")!!
                emailId = preferences.getString("pref_emailid", "")!!
                Session.userToken = preferences.getString("pref_user_token", "")!!
                val params: HashMap<String, String> = hashMapOf("prefix" to "313")
                params["did"] = DeviceIdHelper.getUniqueID(context)
                params["username"] = username
                params["password"] = password
                params["emailid"] = emailId
                params["os"] = "ard"
                params["clientkey"] = "YOUR_CLIENT_KEY"
                params["build"] = "64"
                params["d_brand"] = Build.BRAND
                params["d_model"] = Build.MODEL
                val uiModeManager: UiModeManager =
                    context.getSystemService(UI_MODE_SERVICE) as UiModeManager
                // Device type precedence: the Fire TV feature flag wins, then a television UI mode
                // gives "tv", then a tablet gives "tab", else "android_mobile"; for example a
                // tablet in normal mode without the feature sends "tab".
                val mobileType = if (DeviceProperties.isTablet(context)) "tab" else "android_mobile"
                val screenType =
                    if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) "tv"
                    else mobileType
                val dtype = if (context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")) "fire_tv"
                else screenType
                params["d_type"] = dtype
                params["osv"] = Build.VERSION.RELEASE
                params["regip"] = PrefUtils.getPrefString(context, "pref_last_nat") ?: ""
                params["loc"] = PrefUtils.getPrefString(context, "pref_user_country") ?: ""
                params["lreg"] = Locale.getDefault().country
                // The request runs asynchronously; FetchDataCallback receives the activity to
                // handle the response.
                apiService.logoutUser(url, params as Map<String, Any>).enqueue(FetchDataCallback(this))
            }
        }

    }

    /**
     * A "close" action finishes the activity, but the theme is still applied below since there is
     * no return.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null && intent.action.equals("close", false)) {
            println("onNewIntent  close")
            finish()
        }
        val theme = PrefUtils.getPrefString(applicationContext, "theme_pref") ?: ""
        // An empty preference is saved as "dark" and, being neither "light" nor "system", falls to
        // the night-mode branch below.
        if (theme == "") {
            PrefUtils.setPrefString(applicationContext, "theme_pref", "dark")
        }
        // "light" disables night mode, "system" follows the device setting, and every other value,
        // "dark" included, forces night mode.
        if (theme == "light") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else if (theme == "system") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }


    }

    override fun onResume() {
        super.onResume()
    }

    fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Returns null for a home tab that has no web view; pendingIndex must be within tabs or the
     * lookup throws.
     */
    fun getCurrentWebView(): WebView? {
        println("Current view" + viewModel.pendingIndex)
        return tabs[viewModel.pendingIndex].webView
    }

    fun hideKeyboard() {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val searchEditText = findViewById<AutoCompleteTextView>(R.id.search)
        // Uses the search field's window token, so the keyboard is hidden regardless of which view
        // holds focus in that window.
        imm.hideSoftInputFromWindow(searchEditText.windowToken, 0)
    }


    /**
     * Turns typed text into something loadable, loads it into the given web view, then shows the
     * browser container over the fragments and hides the keyboard.
     */
    fun loadUrlOrSearch(url: String, webView: WebView) {
        // Strips spaces and control characters (every char up to ' ') from both ends; text left
        // empty loads about:blank.
        var toLoad: String = url.trim { it <= ' ' }
        if (toLoad.isEmpty()) toLoad = "about:blank"
        when {
            // Text that has a space or is not URL-shaped becomes a search, unless it starts with
            // one of the listed schemes; "cats and dogs" goes to the search template, while
            // "example.com" falls to the URL branch.
            !toLoad.startsWith("about:") &&
                    !toLoad.startsWith("javascript:") &&
                    !toLoad.startsWith("file:") &&
                    !toLoad.startsWith("data:") &&
                    (toLoad.contains(" ") || !Patterns.WEB_URL.matcher(toLoad).matches()) -> {
                // composeSearchUrl encodes the query and puts it in place of %s in searchUrl.
                toLoad = URLUtil.composeSearchUrl(toLoad, this.searchUrl, "%s")
            }

            else -> {
                // guessUrl completes partial URLs such as adding a scheme; when its result has no
                // '#' but the input had one, the input's fragment from the first '#' onward is
                // added back, so "#top" is kept.
                val index = toLoad.indexOf('#')
                val guessed: String = URLUtil.guessUrl(toLoad)
                toLoad =
                    if (index == -1 || guessed.indexOf('#') != -1) {
                        guessed
                    } else {
                        val fragment = toLoad.substring(index)
                        guessed + fragment
                    }
            }
        }
        webView.loadUrl(toLoad)
        findViewById<FrameLayout>(R.id.browser_layout).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fragments).visibility = View.GONE
        hideKeyboard()
    }

    /**
     * Shows the page view first, then loads the query into the selected tab, creating and
     * attaching a web view and marking the tab as non-home when it has none yet.
     */
    fun loadQuery(savedInstanceState: Bundle?, query: String) {

        val webView: WebView
        state = 2
        updateState()
        if (tabs[viewModel.pendingIndex].webView != null) {
            webView = tabs[viewModel.pendingIndex].webView!!
        } else {
            val webView1 = webViewHelper.createWebView(savedInstanceState)
            webView = webView1
            tabs[viewModel.pendingIndex].isHome = false
            tabs[viewModel.pendingIndex].webView = webView1
            findViewById<FrameLayout>(R.id.browser_layout).addView(webView1)
        }

        webViewHelper.currentWebView = webView
        getCurrentWebView()?.requestFocus()
        // The non-null assertion holds because the selected tab was given a web view just above.
        loadUrlOrSearch(query, getCurrentWebView()!!)
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        // A small initial progress shows activity before the page reports its own progress.
        findViewById<ProgressBar>(R.id.progress_bar).progress = 10
        hideKeyboard()
    }


    fun updateSystemUiVisibility() {
        // Switch sticky immersive full screen on or off to match inFullScreen.
        val fullScreenFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // The masked test is true only when all three flags are set; the decor view is written
        // only when that disagrees with inFullScreen, e.g. all flags set while inFullScreen is
        // false resets it to SYSTEM_UI_FLAG_VISIBLE.
        if ((window.decorView.systemUiVisibility and fullScreenFlags ==
                    fullScreenFlags) != inFullScreen
        ) {
            window.decorView.systemUiVisibility = if (inFullScreen)
                fullScreenFlags
            else
                View.SYSTEM_UI_FLAG_VISIBLE
        }


    }

    /**
     * Tints back and forward by the current web view's history: the indicator color when a step is
     * possible, the disabled color otherwise.
     */
    fun updateNavButtons() {
        val webView: WebView? = getCurrentWebView()

        if (webView != null) {
            if (webView.canGoBack()) {
                findViewById<ImageView>(R.id.action_left)
                    .setColorFilter(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.indicator_fill_color
                        )
                    )
            } else {
                findViewById<ImageView>(R.id.action_left)
                    .setColorFilter(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.btn_disabled_color
                        )
                    )
            }

            if (webView.canGoForward()) {
                findViewById<ImageView>(R.id.action_right)
                    .setColorFilter(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.indicator_fill_color
                        )
                    )
            } else {
                findViewById<ImageView>(R.id.action_right)
                    .setColorFilter(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.btn_disabled_color
                        )
                    )
            }

        } else {
            // Without a web view, both buttons get the disabled tint.
            object : () -> Unit {

                override fun invoke() {

                    findViewById<ImageView>(R.id.action_right)
                        .setColorFilter(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.btn_disabled_color
                            )
                        )
                    findViewById<ImageView>(R.id.action_left)
                        .setColorFilter(
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.btn_disabled_color
                            )
                        )

                }

            }.invoke()
        }
    }


    /**
     * Applies state to the layout by the place StateOrdinal.getTabsPlace returns; values other
     * than 0, 1 and 2 change no views, and the nav buttons are refreshed in every case.
     */
    fun updateState() {
        println("update state " + com.stripe.android.a_2.browserStateName(state))
        when (StateOrdinal.getTabsPlace(state)) {

            // Page view: shows the navigation bar, top bar and browser container, and puts the
            // current page's URL in the search box when there is one.
            1 -> {
                findViewById<CardView>(R.id.navigation_action).visibility = View.VISIBLE
                findViewById<LinearLayout>(com.razorpay.R.id.top).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.browser_layout).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fragments).visibility = View.GONE


                getCurrentWebView()?.let {
                    it.url?.let { it1 ->
                        findViewById<AutoCompleteTextView>(R.id.search).setText(
                            it1
                        )
                    }
                }

            }

            // Home view: places the home fragment in the fragments container on the back stack,
            // clears the search box and hides the browser and navigation bar.
            0 -> {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragments, homeFragment)
                    addToBackStack(null)
                    commit()
                }

                findViewById<AutoCompleteTextView>(R.id.search).setText("")
                findViewById<LinearLayout>(com.razorpay.R.id.top).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.fragments).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.browser_layout).visibility = View.GONE
                findViewById<CardView>(R.id.navigation_action).visibility = View.GONE
            }

            // Tab list view: places the tab list fragment and hides the top bar, browser and
            // navigation bar so the list fills the screen.
            2 -> {
                findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                findViewById<CardView>(R.id.navigation_action).visibility = View.GONE
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.fragments, tabListFragment)
                    addToBackStack(null)
                    commit()
                }


                findViewById<LinearLayout>(com.razorpay.R.id.top).visibility = View.GONE
                findViewById<FrameLayout>(R.id.browser_layout).visibility = View.GONE
                findViewById<FrameLayout>(R.id.fragments).visibility = View.VISIBLE

            }


        }
        updateNavButtons()
    }


    companion object {
        /**
         * Index passed nowhere else in this class; link selection reads it but loads into the tab
         * at pendingIndex.
         */
        const val DEFAULT_INDEX = 0
    }
}
