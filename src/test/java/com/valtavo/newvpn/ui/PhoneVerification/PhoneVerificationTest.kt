package com.valtavo.newvpn.ui.PhoneVerification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import backend.TestBackend
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 4: a signed-in user's number gets a code after the captcha; the code, typed during the countdown, links it. */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun textedCodeLinksTheNumber() {
        backend.signIn(RuntimeEnvironment.getApplication(), "pat@mail.example", "device-1")
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.name).setText("Pat")
        activity.findViewById<EditText>(R.id.address).setText("1 High Street")
        activity.findViewById<com.hbb20.CountryCodePicker>(R.id.countryCodePicker).setCountryForNameCode("GB")
        activity.findViewById<EditText>(R.id.phNumber).setText("7700900123")
        activity.findViewById<View>(R.id.btnnext).performClick()
        idle()
        activity.captchaFragment.requireView().findViewById<EditText>(R.id.captchaText).setText(backend.shownCaptcha(activity.captchaFragment))
        activity.captchaFragment.requireView().findViewById<View>(R.id.verifyCaptcha).performClick()

        val codeEntry = next(activity)
        assertEquals(OtpverifyActivity::class.java.name, codeEntry.component!!.className)
        assertEquals("mobileverification", codeEntry.getStringExtra("from"))
        val code = backend.server.lastCode("+447700900123")
        assertNotNull(code)

        val otp = Robolectric.buildActivity(OtpverifyActivity::class.java, codeEntry).setup().get()
        val resend = otp.findViewById<View>(R.id.resendOtp)
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(resend.isEnabled)
        otp.findViewById<EditText>(R.id.pinview).setText(code)

        assertEquals(MainActivity::class.java.name, next(otp).component!!.className)
        assertEquals("+447700900123", otp.getSharedPreferences("user_acc_pref", 0).getString("pref_phone_number", ""))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The next screen the activity starts, once the backend has answered. */
    private fun next(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no screen started")
    }
}
