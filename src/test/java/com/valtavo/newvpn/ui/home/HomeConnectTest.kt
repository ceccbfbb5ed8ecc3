package com.valtavo.newvpn.ui.home

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import backend.TestBackend
import com.valtavo.newvpn.VPN.VoVpnService
import com.valtavo.newvpn.VPN.VoVpnServiceTest
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import relayserver.RelayServer

/** Job 2: the home tile connects through the real VPN service to the relay stand-in, shows the status and disconnects. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VoVpnServiceTest.ShadowTunBuilder::class])
class HomeConnectTest {
    private val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var relay: RelayServer

    companion object {
        /** The key the backend stand-in hands out with its servers. */
        const val KEY = "relay-key"

        /** Binds the real VPN service for the screens (Robolectric binds only a binder it is given). */
        fun bindService(app: Application): VoVpnService {
            val intent = Intent(app, VoVpnService::class.java)
            val service = Robolectric.buildService(VoVpnService::class.java, intent).create().get()
            shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent))
            return service
        }

        /**
         * The relay stand-in for the stored account's user (with the given secret), the backend's servers pointed
         * at it (its port in `relay.port`, or `relay.port.CODE` for one country), an online device that has the VPN consent,
         * and a tun file holding one packet.
         */
        fun relayFor(app: Application, secret: String = KEY, portProperty: String = "relay.port"): RelayServer {
            val user = app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).getString("pref_username", "")
            val relay = RelayServer("313$user", secret, 0).start()
            System.setProperty(portProperty, relay.port().toString())
            System.setProperty("relay.key", KEY)
            VoVpnServiceTest.ShadowTunBuilder.tun = File.createTempFile("tun", ".bin").apply { deleteOnExit(); writeBytes(VoVpnServiceTest.udpPacket()) }
            val network = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance()
                .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            ShadowVpnService.setPrepareResult(null) // the VPN consent was given before
            return relay
        }

        fun idleUntil(what: String, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertTrue(what, condition())
        }
    }

    @After
    fun stop() {
        ShadowVpnService.reset()
        relay.stop()
        backend.stop()
    }

    @Test
    fun aFreeAccountConnectsRelaysTrafficAndDisconnects() {
        backend.signIn(app, "dee@mail.example", "phone-1")
        relay = relayFor(app)
        val service = bindService(app)
        val consent = Intent("android.net.vpn.CONSENT")
        ShadowVpnService.setPrepareResult(consent)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment
        val status: TextView = home.mBinding.connectionStatus
        assertEquals("Not Connected", status.text.toString())

        activity.findViewById<View>(R.id.connect).performClick()
        idleUntil("consent asked") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)

        idleUntil("connected") { status.text.toString() == "Connected" }
        assertEquals(1, relay.clientsSignedIn)
        assertEquals("Fast Server", home.mBinding.locationName.text.toString())
        assertEquals(View.VISIBLE, home.mBinding.chronometer.visibility)
        val shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("Connected", shown.extras.getString(Notification.EXTRA_TITLE))
        // The tun's packet goes out through the relay and its answer comes back into the tun.
        idleUntil("packet relayed back") { VoVpnServiceTest.ShadowTunBuilder.tun.length() == 56L }
        assertEquals(1, relay.packetsRelayed)
        assertEquals(28, service.relayClient.bytesOut)
        assertEquals(28, service.relayClient.bytesIn)

        activity.findViewById<View>(R.id.connect).performClick()
        idleUntil("relay told of the disconnect") { relay.disconnects == 1 }
        assertEquals("Not Connected", status.text.toString())
        // A session of a few seconds brings no rating sheet.
        assertTrue(home.childFragmentManager.fragments.none { it is feedback.FeedbackDialog })
    }

    @Test
    @Config(qualifiers = "television")
    fun aRelayThatRefusesTheKeyLeavesTheTvHomeNotConnected() {
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        backend.signIn(app, "dee@mail.example", "tv-1")
        relay = relayFor(app, secret = "another-key")
        bindService(app)
        val activity = Robolectric.buildActivity(TVMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment

        val tile = activity.findViewById<View>(R.id.connect)
        tile.requestFocus()
        tile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        tile.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        idleUntil("refusal shown") {
            activity.supportFragmentManager.fragments.any { it is app.ui.LeanbackDialogFragment && it.view != null }
        }
        val dialog = activity.supportFragmentManager.fragments.first { it is app.ui.LeanbackDialogFragment }
        assertEquals("Authentication failed", dialog.requireView().findViewById<TextView>(R.id.dialog_description).text.toString())
        assertEquals("Not Connected", home.mBinding.connectionStatus.text.toString())
        assertEquals(0, relay.clientsSignedIn)
    }
}
