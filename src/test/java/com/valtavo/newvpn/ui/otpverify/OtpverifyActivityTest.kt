package com.valtavo.newvpn.ui.otpverify

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import app.auth.ApiConfig
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The code entry's error path: a refused code is shown and the screen stays for another try. */
@RunWith(RobolectricTestRunner::class)
class OtpverifyActivityTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun refusedCodeIsShownAndTheScreenStays() {
        ApiConfig.ParamKeys.LOCAL_EMAIL_ID = "rex@mail.example"
        val intent = Intent(RuntimeEnvironment.getApplication(), OtpverifyActivity::class.java).putExtra("from", "email")
        val otp = Robolectric.buildActivity(OtpverifyActivity::class.java, intent).setup().get()

        otp.findViewById<EditText>(R.id.pinview).setText("000000")
        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals("Invalid code", ShadowToast.getTextOfLatestToast())
        assertFalse(otp.isFinishing)
    }
}
