package com.valtavo.newvpn.ui.location

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.RadioButton
import androidx.leanback.tab.LeanbackTabLayout
import backend.TestBackend
import com.valtavo.newvpn.VPN.VoVpnServiceTest
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.home.HomeConnectTest
import com.valtavo.newvpn.ui.home.HomeConnectTest.Companion.idleUntil
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.tv.TVMainActivity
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
import org.robolectric.annotation.Config
import relayserver.RelayServer

/** Job 3: a paid user opens the locations from home, sees and searches the list, picks a region, picks a protocol on home, and connects there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VoVpnServiceTest.ShadowTunBuilder::class])
class LocationsTest {
    private val backend = TestBackend()
    private val app = RuntimeEnvironment.getApplication()

    private val relays = mutableListOf<RelayServer>()

    @After
    fun stop() {
        relays.forEach { it.stop() }
        System.clearProperty("relay.port.US")
        backend.stop()
    }

    @Test
    fun listSearchPickAndProtocol() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putString("pref_emailid", "dee@mail.example").putString("pref_username", "alice")
            .putString("pref_account_type", "premium").putInt("pref_days_left", 10)
            .putString("pref_planid", "p1").putBoolean("only_default", false).commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_user_country", "DE").commit()
        // Germany's servers at one relay, the United States' at another.
        relays += HomeConnectTest.relayFor(app)
        relays += HomeConnectTest.relayFor(app, portProperty = "relay.port.US")
        HomeConnectTest.bindService(app)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment
        val locations = activity.supportFragmentManager.findFragmentByTag("2") as NewLocationsFragment

        activity.findViewById<android.view.View>(R.id.location_layout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(locations.isHidden)
        val list = locations.requireView().findViewById<android.widget.ExpandableListView>(R.id.all_servers)
        idleUntil("server list shown") { list.expandableListAdapter?.groupCount ?: 0 > 0 }
        assertEquals(3, list.expandableListAdapter.groupCount)

        locations.requireView().findViewById<android.widget.EditText>(R.id.search).setText("germ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.expandableListAdapter.groupCount)
        assertEquals("Germany", (list.expandableListAdapter.getGroup(0) as app.model.ServersData).country)

        list.expandGroup(0)
        val region = list.expandableListAdapter.getChildView(0, 1, false, null, list)
        list.performItemClick(region, 2, 0)
        shadowOf(Looper.getMainLooper()).idle()

        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("DE", settings.getString("pref_last_selelcted_country", null))
        assertEquals("de2", settings.getString("selected_region_code", null))
        assertTrue("back on home", locations.isHidden && !home.isHidden)
        assertEquals(2, locations.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.serverType).tabCount)
        assertPlaceOnHome(home, "Germany", com.hbb20.R.drawable.flag_germany)

        // The picked server's protocols are offered on home; tapping one keeps it.
        val protocols = home.mBinding.protocolGroup
        idleUntil("protocols shown") { protocols.childCount == 2 }
        assertEquals("UDP", (protocols.getChildAt(0) as RadioButton).text.toString())
        protocols.getChildAt(1).performClick()
        assertEquals("tcp", settings.getString("pref_selected_protocol", null))
        connectAndDisconnect(activity, home, relays[0])

        // A second pick shows on home too.
        activity.findViewById<android.view.View>(R.id.location_layout).performClick()
        locations.requireView().findViewById<android.widget.EditText>(R.id.search).setText("UNITED")
        list.expandGroup(0)
        list.performItemClick(list.expandableListAdapter.getChildView(0, 1, false, null, list), 2, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertPlaceOnHome(home, "United States", com.hbb20.R.drawable.flag_united_states_of_america)
        connectAndDisconnect(activity, home, relays[1])
        assertEquals(1, relays[0].clientsSignedIn)
    }

    /** Connect goes to the picked region's relay; a second tap disconnects. */
    private fun connectAndDisconnect(activity: MainActivity, home: NewHomeFragment, relay: RelayServer) {
        activity.findViewById<android.view.View>(R.id.connect).performClick()
        idleUntil("connected at the region's relay") { relay.clientsSignedIn == 1 && home.mBinding.connectionStatus.text.toString() == "Connected" }
        activity.findViewById<android.view.View>(R.id.connect).performClick()
        idleUntil("disconnected") { relay.disconnects == 1 && home.mBinding.connectionStatus.text.toString() == "Not Connected" }
    }

    private fun assertPlaceOnHome(home: NewHomeFragment, name: String, flag: Int) {
        assertEquals(name, home.mBinding.locationName.text.toString())
        assertEquals(flag, shadowOf(home.mBinding.locationFlag.drawable).createdFromResId)
    }

    /** On a TV, a trial account finds the backend's premium countries under their own tab and picks Japan. */
    @Test
    @Config(qualifiers = "land-television")
    fun aTrialAccountPicksAPremiumCountryOnTheTelevision() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit().putString("pref_emailid", "dee@mail.example")
            .putString("pref_account_type", "trial").putInt("pref_days_left", 3).putBoolean("only_default", false).commit()
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        HomeConnectTest.bindService(app)
        val tv = Robolectric.buildActivity(TVMainActivity::class.java).setup().get()
        val home = tv.supportFragmentManager.findFragmentByTag("1") as NewHomeFragment
        val locations = tv.supportFragmentManager.findFragmentByTag("2") as NewLocationsFragment
        val list = locations.requireView().findViewById<android.widget.ExpandableListView>(R.id.all_servers)
        idleUntil("server list shown") { list.expandableListAdapter?.groupCount ?: 0 > 0 }

        val tabs = locations.requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories)
        assertEquals(listOf("free", "premium"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        val countries = (0 until list.expandableListAdapter.groupCount).map { (list.expandableListAdapter.getGroup(it) as app.model.ServersData).country }
        assertEquals(listOf("Japan", "United Kingdom"), countries)

        list.expandGroup(0)
        list.performItemClick(list.expandableListAdapter.getChildView(0, 0, false, null, list), 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("JP", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_last_selelcted_country", null))
        assertPlaceOnHome(home, "Japan", com.hbb20.R.drawable.flag_japan)
    }

    @Test
    fun aFreeAccountIsOfferedThePlansInsteadOfAPaidCountry() {
        app.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putString("pref_emailid", "dee@mail.example").putString("pref_account_type", "free").commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_user_country", "DE").commit()
        HomeConnectTest.bindService(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val locations = activity.supportFragmentManager.findFragmentByTag("2") as NewLocationsFragment
        val list = locations.requireView().findViewById<android.widget.ExpandableListView>(R.id.all_servers)
        idleUntil("server list shown") { list.expandableListAdapter?.groupCount ?: 0 > 0 }

        list.expandGroup(0)
        list.performItemClick(list.expandableListAdapter.getChildView(0, 0, false, null, list), 1, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue("plans offered", locations.childFragmentManager.fragments.any { it is app.premium.PremiumDialogFragment })
        assertEquals("00", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_last_selelcted_country", null))
    }
}
