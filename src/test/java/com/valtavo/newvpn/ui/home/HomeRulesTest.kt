package com.valtavo.newvpn.ui.home

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import backend.TestBackend
import com.valtavo.newvpn.ui.PhoneVerification.PhoneVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The home screen's rules: what stops a connect, how a failed connect shows, and the plan banner. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val service = HomeConnectTest.bindService(app)

    @After
    fun stop() = backend.stop()

    private fun start(accountType: String, daysLeft: Int): MainActivity {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putString("pref_emailid", "dee@mail.example").putString("pref_username", "alice")
            .putString("pref_account_type", accountType).putInt("pref_days_left", daysLeft)
            .putString("pref_planid", "p1").putBoolean("only_default", false).commit()
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun home(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment

    @Test
    fun connectWithoutAChosenCountryAsksForOneOnTheLocations() {
        val activity = start("premium", 10)
        activity.findViewById<android.view.View>(R.id.connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Please select country to proceed", ShadowToast.getTextOfLatestToast())
        assertFalse((activity.supportFragmentManager.findFragmentByTag("2") as NewLocationsFragment).isHidden)
        assertNull("the service was not asked to connect", service.statusNotifier)
    }

    @Test
    fun aFailedConnectIsToldAndShowsNotConnected() {
        val activity = start("premium", 10)
        val status: TextView = home(activity).mBinding.connectionStatus
        app.sendBroadcast(Intent("com.xcomplus.vpnconnectionReceiver").putExtra("code", 200))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Connected", status.text.toString())

        app.sendBroadcast(Intent("com.xcomplus.vpnconnectionReceiver").putExtra("code", 6000))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Failed to establish connection, Try again", ShadowToast.getTextOfLatestToast())
        assertEquals("Not Connected", status.text.toString())
        assertTrue(home(activity).viewModel.connectionFailed)
    }

    @Test
    fun expiredPlanFallsBackToTheFastServer() {
        val expired = home(start("premium", 0))
        assertEquals("Go Premium", expired.requireView().findViewById<TextView>(R.id.premium_title).text.toString())
        assertEquals("Your existing plan expired", expired.requireView().findViewById<TextView>(R.id.premium_message).text.toString())
        assertEquals("Fast Server", expired.mBinding.locationName.text.toString())
    }

    @Test
    fun aCountryThatKeepsUserDetailsAsksForAPhoneNumberBeforeConnecting() {
        // As the locations screen stores a pick of India (the backend marks it "ulog").
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_last_selelcted_country", "IN").putString("selected_region_code", "in1")
            .putBoolean("pref_user_log", true).commit()
        val activity = start("premium", 10)
        activity.findViewById<android.view.View>(R.id.connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        ShadowDialog.getLatestDialog().findViewById<android.view.View>(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick()
        assertEquals(PhoneVerificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull("the service was not asked to connect", service.statusNotifier)
    }
}
