package com.valtavo.newvpn.ui.EmailVerification

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 4: the e-mail is confirmed, a code is mailed after the right captcha (a wrong one is refused), and typing it signs in. */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun mailedCodeSignsTheAccountIn() {
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java).setup().get()
        activity.binding.inputField.setText("eve@mail.example")
        activity.binding.submitButton.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.button_positive).performClick()
        idle()
        // A wrong captcha text is refused: the reason is shown, no code is mailed, the sheet stays.
        val captcha = activity.tracker.requireView().findViewById<EditText>(R.id.captchaText)
        captcha.setText(backend.shownCaptcha(activity.tracker).reversed() + "X")
        activity.tracker.requireView().findViewById<android.view.View>(R.id.verifyCaptcha).performClick()
        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
        assertEquals("Wrong captcha, please try again", ShadowToast.getTextOfLatestToast())
        assertNull(backend.server.lastCode("eve@mail.example"))
        assertTrue(activity.tracker.dialog!!.isShowing)
        // The right one passes.
        captcha.setText(backend.shownCaptcha(activity.tracker))
        activity.tracker.requireView().findViewById<android.view.View>(R.id.verifyCaptcha).performClick()

        val codeEntry = next(activity)
        assertEquals(OtpverifyActivity::class.java.name, codeEntry.component!!.className)
        val otp = Robolectric.buildActivity(OtpverifyActivity::class.java, codeEntry).setup().get()
        otp.findViewById<EditText>(R.id.pinview).setText(backend.server.lastCode("eve@mail.example"))

        assertEquals(MainActivity::class.java.name, next(otp).component!!.className)
        val prefs = otp.getSharedPreferences("user_acc_pref", 0)
        assertEquals("eve@mail.example", prefs.getString("pref_emailid", ""))
    }

    @Test
    fun invalidAddressIsMarkedAndNotConfirmed() {
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java).setup().get()
        activity.binding.inputField.setText("eve at mail")
        activity.binding.submitButton.performClick()
        idle()

        assertEquals("Enter a valid e-mail address", activity.binding.inputField.error)
        assertNull(ShadowDialog.getLatestDialog())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen the activity starts, once the backend has answered. */
    private fun next(activity: android.app.Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no screen started")
    }
}
