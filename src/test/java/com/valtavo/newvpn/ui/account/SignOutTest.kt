package com.valtavo.newvpn.ui.account

import android.app.UiModeManager
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import app.network.PrefUtils
import backend.TestBackend
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: Log out on the account tab stops auto-connect and leaves for the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun logoutReturnsToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "sam@mail.example", "phone-5")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)
        PrefUtils.setPrefBoolean(app, "auto_connect", true)

        main.supportFragmentManager.findFragmentByTag("3")!!.requireView().findViewById<android.view.View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(EmailVerificationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
        assertFalse(PrefUtils.getPrefBoolean(app, "auto_connect", true))
    }

    @Test
    fun logoutOnTheTelevisionReturnsToTheTvSignIn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        backend.signIn(app, "tia@mail.example", "tv-5")
        val tv = Robolectric.buildActivity(TVMainActivity::class.java).setup().get()
        tv.findViewById<android.view.View>(R.id.account_menu).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))

        tv.supportFragmentManager.findFragmentByTag("3")!!.requireView().findViewById<android.view.View>(R.id.logout).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(TelevisionLoginActivity::class.java.name, shadowOf(tv).nextStartedActivity.component!!.className)
        assertTrue(tv.isFinishing)
    }
}
