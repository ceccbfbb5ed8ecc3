package com.valtavo.newvpn.ui.account

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.TestBackend
import com.oblelix.browser.BrowserActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Job 4: Delete Account is confirmed, a code is mailed after the captcha, and the code deletes the account. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun mailedCodeDeletesTheAccount() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "del@mail.example", "phone-3")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)
        val account = main.supportFragmentManager.findFragmentByTag("3") as AccountFragment

        account.requireView().findViewById<View>(R.id.deleteAccount).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        account.tracker.requireView().findViewById<EditText>(R.id.captchaText).setText(backend.shownCaptcha(account.tracker))
        account.tracker.requireView().findViewById<View>(R.id.verifyCaptcha).performClick()

        val codeEntry = next(main)
        assertEquals(OtpverifyActivity::class.java.name, codeEntry.component!!.className)
        val otp = Robolectric.buildActivity(OtpverifyActivity::class.java, codeEntry).setup().get()
        otp.findViewById<EditText>(R.id.pinview).setText(backend.server.lastCode("del@mail.example"))

        assertEquals(BrowserActivity::class.java.name, next(otp).component!!.className)
        assertEquals("", otp.getSharedPreferences("user_acc_pref", 0).getString("pref_emailid", ""))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun next(activity: android.app.Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            // Screens only: the permission request the code entry makes is passed over.
            shadowOf(activity).nextStartedActivity?.let { if (it.component != null) return it else continue }
            Thread.sleep(10)
        }
        throw AssertionError("no screen started")
    }
}
