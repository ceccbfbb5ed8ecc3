package com.valtavo.newvpn.ui.device

import android.os.Looper
import android.view.View
import android.widget.ListView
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
import org.robolectric.shadows.ShadowDialog

/** Job 5: the devices screen, opened from settings, lists the account's devices, and one removed after "Yes" leaves the list. */
@RunWith(RobolectricTestRunner::class)
class DeviceListTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun devicesAreListedAndOneIsRemoved() {
        val app = RuntimeEnvironment.getApplication()
        backend.signIn(app, "ivy@mail.example", "tablet-9")
        backend.signIn(app, "ivy@mail.example", "phone-8")
        // Settings' Linked devices row opens the devices screen.
        val settings = Robolectric.buildActivity(com.valtavo.newvpn.ui.SettingsActivity::class.java).setup().get()
        (settings.supportFragmentManager.findFragmentById(R.id.settings) as com.valtavo.newvpn.ui.SettingsActivity.SettingsFragment)
            .findPreference<androidx.preference.Preference>("linked_devices")!!.performClick()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(DeviceListActivity::class.java.name, opened.component!!.className)
        val activity = Robolectric.buildActivity(DeviceListActivity::class.java, opened).setup().get()
        val list = activity.findViewById<ListView>(R.id.deviceListView)
        waitForRows(list, 2)

        shadowOf(list).populateItems()
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_positive).performClick()

        waitForRows(list, 1)
    }

    private fun waitForRows(list: ListView, rows: Int) {
        val deadline = System.currentTimeMillis() + 30_000
        while (list.adapter?.count != rows && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(rows, list.adapter?.count)
    }
}
