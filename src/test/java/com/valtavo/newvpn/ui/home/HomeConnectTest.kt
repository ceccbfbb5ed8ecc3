package com.valtavo.newvpn.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import app.hilt.VpnProcessIface
import backend.TestBackend
import com.valtavo.newvpn.VPN.VoVpnService
import com.valtavo.newvpn.ui.MainActivity
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService

/** Job 2: the home screen's connect tile asks the VPN consent, connects through the service, shows the status and disconnects. */
@RunWith(RobolectricTestRunner::class)
class HomeConnectTest {
    private val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()

    /** The bound service's binder as the home screen sees it; records what it is asked. */
    class RecordingService : VpnProcessIface.Stub() {
        val calls = mutableListOf<String>()
        var connected = false
        override fun setKillSwitch(killSwitchEnabled: Boolean) {}
        override fun getVpnProfile(): String? = null
        override fun disconnect() { calls += "disconnect"; connected = false }
        override fun connect(first: String?, second: String?, third: String?, fourth: String?, fifth: String?,
                             sixth: String?, seventh: String?, eighth: String?, flag: Boolean) {
            calls += "connect $first $second"; connected = true
        }
        override fun isConnected() = connected
    }

    @After
    fun stop() {
        ShadowVpnService.reset()
        backend.stop()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(what, condition())
    }

    @Test
    fun connectAsksConsentThenConnectsAndShowsTheStatus() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putString("pref_emailid", "dee@mail.example").putString("pref_username", "alice")
            .putString("pref_account_type", "premium").putInt("pref_days_left", 10).commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("pref_last_selelcted_country", "DE").putString("selected_region_code", "de1")
            .putString("pref_user_country", "DE").commit() // as the splash stores it from the address lookup
        // The device is online (Robolectric's network reports no capabilities of its own).
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = RecordingService()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoVpnService::class.java), service)
        val consent = Intent("android.net.vpn.CONSENT")
        ShadowVpnService.setPrepareResult(consent)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val status: TextView = (activity.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment).mBinding.connectionStatus
        assertEquals("Not Connected", status.text.toString())

        activity.findViewById<android.view.View>(R.id.connect).performClick()
        idleUntil("consent asked") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        assertTrue(service.calls.isEmpty())

        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        idleUntil("service asked to connect") { service.calls.isNotEmpty() }
        assertEquals("connect 313alice 127.0.0.1", service.calls[0])

        // The service reports the tunnel up.
        app.sendBroadcast(Intent("com.xcomplus.vpnconnectionReceiver").putExtra("code", 200))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Connected", status.text.toString())

        activity.findViewById<android.view.View>(R.id.connect).performClick()
        idleUntil("service asked to disconnect") { "disconnect" in service.calls }
        app.sendBroadcast(Intent("com.xcomplus.vpnconnectionReceiver").putExtra("code", 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Not Connected", status.text.toString())
    }
}
