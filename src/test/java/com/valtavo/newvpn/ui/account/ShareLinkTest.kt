package com.valtavo.newvpn.ui.account

import android.content.Intent
import backend.TestBackend
import com.valtavo.newvpn.ui.MainActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 5: Invite Friends on the account tab shares the account's referral link. */
@RunWith(RobolectricTestRunner::class)
class ShareLinkTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun inviteSharesTheReferralLink() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "pat@mail.example", "phone-6")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)

        main.supportFragmentManager.findFragmentByTag("3")!!.requireView().findViewById<android.view.View>(R.id.inviteFriends).performClick()

        // The link is built asynchronously; screens started meanwhile (the notification permission) are passed over.
        val deadline = System.currentTimeMillis() + 30_000
        var chooser = shadowOf(main).nextStartedActivity
        while (chooser?.action != Intent.ACTION_CHOOSER && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            chooser = shadowOf(main).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith("\nI am delighted to invite you"))
        val code = app.getSharedPreferences("user_acc_pref", 0).getString("pref_referral_code", "")!!
        assertTrue(code.isNotEmpty())
        assertTrue(text, android.net.Uri.decode(text).contains("links.example/referrer?referredBy=$code&"))
    }
}
