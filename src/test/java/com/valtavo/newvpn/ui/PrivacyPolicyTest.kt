package com.valtavo.newvpn.ui

import android.content.Intent
import android.webkit.WebView
import com.xcomplus.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 11: the policy page shows the terms when asked for them and the privacy policy otherwise. */
@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyTest {
    private fun openedUrl(from: String?): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), PrivacyPolicyActivity::class.java)
        if (from != null) intent.putExtra("from", from)
        val activity = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, intent).setup().get()
        return shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun termsOrPolicyByTheFromExtra() {
        val terms = openedUrl("terms")
        val policy = openedUrl(null)
        assertEquals("https://nimbus.example/terms-of-service.html", terms)
        assertEquals("https://nimbus.example/privacy-policy.html", policy)
    }
}
