package com.valtavo.newvpn.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.QrScannerActivity
import com.xcomplus.vpn.R
import login.LoginApiHandlerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 6: a signed-in phone scans the TV's QR code; the scanner screen registers it or refuses it. */
@RunWith(RobolectricTestRunner::class)
class TVScannerLoginTest {
    private val backend = TestBackend()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() = backend.signIn(app, "tom@mail.example", "phone-7")

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun scannedTvCodeSignsTheTvIn() {
        val tv = LoginApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        tv.fetchTvCode()
        val tvCode = await(tv.getTvCodeResult()).data!!.tvcode!!

        // The account tab's Link your device opens the scanner screen.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showTab(3)
        main.supportFragmentManager.findFragmentByTag("3")!!.requireView().findViewById<android.view.View>(R.id.linkDevices).performClick()

        assertEquals(MainActivity::class.java.name, scan(tvCode, shadowOf(main).nextStartedActivity).component!!.className)
    }

    @Test
    fun unknownCodeIsRefusedAndTheScannerReopens() {
        val next = scan("9999999")

        assertEquals(app.getString(R.string.internal_server_error), ShadowToast.getTextOfLatestToast())
        assertEquals(QrScannerActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun rightCodeAfterARefusedOneSignsTheTvIn() {
        val tv = LoginApiHandlerImpl(app, XcomRepository(app, backend.userApi()))
        tv.fetchTvCode()
        val tvCode = await(tv.getTvCodeResult()).data!!.tvcode!!
        val activity = Robolectric.buildActivity(TVScannerLoginActivity::class.java).setup().get()

        assertEquals(QrScannerActivity::class.java.name, scanned(activity, "9999999").component!!.className)
        assertEquals(MainActivity::class.java.name, scanned(activity, tvCode).component!!.className)
    }

    /** Opens the scanner screen, hands it the scanned text and returns the screen it opens next. */
    private fun scan(text: String, opened: Intent? = null): Intent {
        return scanned(Robolectric.buildActivity(TVScannerLoginActivity::class.java, opened).setup().get(), text)
    }

    /** Hands the scanner screen's open scanner the text and returns the screen it opens next. */
    private fun scanned(activity: TVScannerLoginActivity, text: String): Intent {
        val scanner = shadowOf(activity).nextStartedActivityForResult
        assertEquals(QrScannerActivity::class.java.name, scanner.intent.component!!.className)
        shadowOf(activity).clearNextStartedActivities()
        shadowOf(activity).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no screen started")
    }
}
