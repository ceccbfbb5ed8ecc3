package com.valtavo.newvpn.ui.account

import android.os.Looper
import app.network.PrefUtils
import backend.TestBackend
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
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
}
