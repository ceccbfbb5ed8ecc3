package com.oblelix.browser

import android.view.KeyEvent
import android.widget.AutoCompleteTextView
import android.widget.TextView
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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

    @Test
    fun typedAddressLoadsThePageAndWordsSearch() {
        val activity = Robolectric.buildActivity(BrowserActivity::class.java).setup().get()

        type(activity, "example.com")
        assertEquals("http://example.com/", shadowOf(activity.getCurrentWebView()).lastLoadedUrl)

        type(activity, "cheap flights")
        assertEquals("https://duckduckgo.com/?q=cheap+flights", shadowOf(activity.getCurrentWebView()).lastLoadedUrl)
        assertEquals("1", activity.findViewById<TextView>(R.id.tabsCount).text.toString())
    }
}
