package com.oblelix.browser

import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import app.browser.Tab
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** Job 12: what the user types in the address bar opens as a page address or as a search, in a tab. */
@RunWith(RobolectricTestRunner::class)
class BrowserAddressTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    private fun type(activity: BrowserActivity, text: String) {
        val search = activity.findViewById<AutoCompleteTextView>(R.id.search)
        search.setText(text)
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
    }

    private fun listIn(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun typedAddressLoadsThePageAndWordsSearch() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()

        type(activity, "example.com")
        assertEquals("http://example.com/", shadowOf(activity.getCurrentWebView()).lastLoadedUrl)

        type(activity, "cheap flights")
        assertEquals("https://duckduckgo.com/?q=cheap+flights", shadowOf(activity.getCurrentWebView()).lastLoadedUrl)
        assertEquals("1", activity.findViewById<TextView>(R.id.tabsCount).text.toString())
    }

    /** "+" in the tab list opens a second tab on the home page; its address opens in a web view of its own, and reload reloads that one. */
    @Test
    fun newTabLoadsInItsOwnViewAndReloadsIt() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        type(activity, "example.com")
        val first = activity.getCurrentWebView()!!

        activity.findViewById<TextView>(R.id.tabsCount).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.newTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2", activity.findViewById<TextView>(R.id.tabsCount).text.toString())
        assertNull(activity.getCurrentWebView())

        type(activity, "example.org")
        val second = activity.getCurrentWebView()!!
        assertNotSame(first, second)
        assertEquals("http://example.org/", shadowOf(second).lastLoadedUrl)
        assertEquals("http://example.com/", shadowOf(first).lastLoadedUrl)

        activity.findViewById<View>(R.id.action_refresh).performClick()
        assertEquals(1, shadowOf(second).reloadInvocations)
        assertEquals(0, shadowOf(first).reloadInvocations)
    }

    /** "New tab" in the browser's menu opens a second tab on the home page. */
    @Test
    fun menuNewTabOpensAHomeTab() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        type(activity, "example.com")

        activity.findViewById<View>(R.id.action_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = listIn(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == "New tab" }
        list.performItemClick(null, position, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2", activity.findViewById<TextView>(R.id.tabsCount).text.toString())
        assertNull(activity.getCurrentWebView())
    }

    /** Closing a tab before the selected one keeps the selected tab, and the closed tab's web view is destroyed. */
    @Test
    fun closingAnEarlierTabKeepsTheSelectedOne() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()
        type(activity, "example.com")
        for (address in listOf("example.org", "example.net")) {
            activity.findViewById<TextView>(R.id.tabsCount).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.newTab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            type(activity, address)
        }
        val selected = activity.getCurrentWebView()!!

        activity.findViewById<TextView>(R.id.tabsCount).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = activity.findViewById<GridView>(R.id.gridLayout)
        val closed = (grid.adapter.getItem(1) as Tab).webView!!
        grid.adapter.getView(1, null, grid).findViewById<View>(R.id.closeTab).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2", activity.findViewById<TextView>(R.id.tabsCount).text.toString())
        assertSame(selected, activity.getCurrentWebView())
        assertTrue(shadowOf(closed).wasDestroyCalled())
    }
}
