package com.valtavo.newvpn.ui

import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.res.Configuration
import androidx.preference.Preference
import com.xcomplus.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** Job 11: which settings rows a device gets, and where the auto-start row leads. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {
    private fun open(): SettingsActivity.SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment
    }

    private fun row(fragment: SettingsActivity.SettingsFragment, key: String) = fragment.findPreference<Preference>(key)!!

    @Test
    fun autoStartOpensTheMakersManagerWhereOneIsInstalled() {
        assertFalse(row(open(), "auto_start").isVisible)

        ShadowBuild.setBrand("Xiaomi")
        val manager = PackageInfo().apply {
            packageName = "com.miui.securitycenter"
            applicationInfo = ApplicationInfo().apply { packageName = "com.miui.securitycenter" }
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(manager)
        val fragment = open()
        val autoStart = row(fragment, "auto_start")
        assertTrue(autoStart.isVisible)

        autoStart.performClick()
        assertEquals(
            ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
            shadowOf(fragment.requireActivity()).nextStartedActivity.component
        )
    }

    @Test
    fun televisionHidesLinkingDelayAndTheme() {
        val uiMode = RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // The TV main screen's account tab: the settings row (focused on arrival) and the account row open their screens.
        val server = backend.TestBackend()
        server.signIn(RuntimeEnvironment.getApplication(), "tod@mail.example", "tv-11")
        val tv = Robolectric.buildActivity(com.valtavo.newvpn.ui.tv.TVMainActivity::class.java).setup().get()
        tv.onFragmentChanged("account")
        val account = tv.supportFragmentManager.findFragmentByTag("3")!!.requireView()
        account.findFocus()!!.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(tv).nextStartedActivity.component!!.className)
        account.findViewById<android.view.View>(R.id.account).performClick()
        assertEquals(AccountActivity::class.java.name, shadowOf(tv).nextStartedActivity.component!!.className)
        server.stop()

        val fragment = open()

        for (key in listOf("link_devices", "linked_devices", "boost_timing", "theme_pref", "theme")) {
            assertFalse(key, row(fragment, key).isVisible)
        }
        assertTrue(row(fragment, "about_us").isVisible)
    }
}
