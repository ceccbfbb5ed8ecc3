package com.valtavo.newvpn.ui

import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.TestBackend
import com.google.android.material.button.MaterialButton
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 8: the refund screen tells a free account that there is nothing to refund. */
@RunWith(RobolectricTestRunner::class)
class RefundRequestTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun freeAccountHasNothingToRefund() {
        backend.signIn(RuntimeEnvironment.getApplication(), "hal@mail.example", "phone-8")

        val activity = Robolectric.buildActivity(RefundRequestActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("You have no active premium plan to cancel.", dialog.findViewById<TextView>(R.id.textView_message).text.toString())
    }
}
