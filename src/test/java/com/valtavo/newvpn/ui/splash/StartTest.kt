package com.valtavo.newvpn.ui.splash

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.widget.Button
import backend.TestBackend
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 1: the launcher's splash leads to the intro on first run, and a returning user to the main screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stopBackend() = backend.stop()

    /** Starts the manifest's launcher activity and returns the activity it opens within 10 s. */
    private fun launchAndFollow(): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launcher, 0)[0].activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher.setClassName(app, name)).setup().get()
        return nextStarted(splash)
    }

    private fun nextStarted(activity: Activity): Intent {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing started")
    }

    private fun returningUser() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putBoolean("isIntroOpened", true).putString("pref_emailid", "dee@mail.example")
            .putString("pref_user_token", "token-1").commit()
    }

    @Test
    fun firstRunShowsTheIntroWhoseGetStartedLeadsToSignIn() {
        val next = launchAndFollow()
        assertEquals(IntroActivity::class.java.name, next.component!!.className)

        val intro = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        intro.findViewById<Button>(R.id.btn_get_started).performClick()

        assertEquals(EmailVerificationActivity::class.java.name, shadowOf(intro).nextStartedActivity.component!!.className)
        assertTrue(intro.isFinishing)
        assertTrue(app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).getBoolean("isIntroOpened", false))
    }

    @Test
    fun returningUserGoesToTheMainScreen() {
        returningUser()
        assertEquals(MainActivity::class.java.name, launchAndFollow().component!!.className)
    }

    @Test
    @Config(qualifiers = "television")
    fun returningUserOnATelevisionGoesToTheTvMainScreen() {
        // Robolectric's UiModeManager doesn't follow the qualifier: the device reports itself a TV.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        returningUser()
        assertEquals(TVMainActivity::class.java.name, launchAndFollow().component!!.className)
    }

    @Test
    fun introSeenButSignedOutGoesToSignIn() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit().putBoolean("isIntroOpened", true).commit()
        assertEquals(EmailVerificationActivity::class.java.name, launchAndFollow().component!!.className)
    }

    @Test
    fun closingTheSplashOpensNothingLater() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        splash.pause().stop().destroy()
        val deadline = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }
}
