package com.valtavo.newvpn.ui

import android.widget.TextView
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 5: after signing in with an e-mail code, the account screen shows the account, on no plan. */
@RunWith(RobolectricTestRunner::class)
class AccountScreenTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun signedInAccountIsShownWithoutAPlan() {
        backend.signIn(RuntimeEnvironment.getApplication(), "dee@mail.example", "phone-4")

        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()

        assertEquals("dee@mail.example", activity.findViewById<TextView>(R.id.email).text.toString())
        assertEquals("No active plan found", activity.findViewById<TextView>(R.id.plan).text.toString())
    }

    @Test
    fun chatRowOpensTheSupportChatUnderTheEmail() {
        backend.signIn(RuntimeEnvironment.getApplication(), "dee@mail.example", "phone-4")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)

        main.supportFragmentManager.findFragmentByTag("3")!!.requireView().findViewById<android.view.View>(R.id.chatwithus).performClick()

        assertEquals(im.crisp.client.ChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("dee@mail.example", im.crisp.client.Crisp.userEmail)
    }
}
