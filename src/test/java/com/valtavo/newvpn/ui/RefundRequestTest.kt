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

/** Job 8: the refund screen tells a free account that there is nothing to refund; the backend refuses to refund a plan never paid. */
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

    @Test
    fun refundOfUnpaidPlanIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "fay@mail.example", "phone-6")
        // The device believes it holds a premium plan the backend never granted.
        app.getSharedPreferences("user_acc_pref", 0).edit()
            .putString("pref_account_type", "premium").putString("pref_planid", "p1")
            .putInt("pref_days_left", 20).putInt("PREF_PLAN_DAYS", 30)
            .putString("premium_plan_price", "30.00").putString("PREF_PLAN_VALIDITY", "1 Month").commit()

        val activity = Robolectric.buildActivity(RefundRequestActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.comments).setText("The connection keeps dropping")
        activity.findViewById<Button>(R.id.requestCancel).performClick()

        val policy = ShadowDialog.getLatestDialog()
        policy.findViewById<CheckBox>(R.id.accept).isChecked = true
        policy.findViewById<MaterialButton>(R.id.button_positive).performClick()

        val deadline = System.currentTimeMillis() + 30_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Request Failed, Try again", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
