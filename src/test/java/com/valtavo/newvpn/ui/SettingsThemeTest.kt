package com.valtavo.newvpn.ui

import android.os.Looper
import android.view.View
import app.network.PrefUtils
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.PreferenceDialogFragmentCompat
import com.xcomplus.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: picking a theme in the settings list stores it and switches the app's night mode. */
@RunWith(RobolectricTestRunner::class)
class SettingsThemeTest {
    /** A night-mode change recreates every activity AppCompat tracks: forget those of earlier tests in this JVM. */
    @Before
    fun forgetEarlierActivities() {
        val tracked = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (tracked.get(null) as MutableCollection<*>).clear()
    }

    @Test
    fun pickingLightThemeTurnsNightModeOff() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.settings) as SettingsActivity.SettingsFragment
        val theme = fragment.findPreference<ListPreference>("theme_pref")!!
        assertEquals("Dark Theme", theme.summary.toString())

        theme.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (fragment.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")
            as PreferenceDialogFragmentCompat).dialog as AlertDialog
        dialog.listView.performItemClick(null, 0, 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("light", theme.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    /** The theme picker's segmented control does the same: tapping "Light" stores it and turns night mode off. */
    @Test
    fun tappingLightInThePickerTurnsNightModeOff() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        activity.findViewById<View>(com.razorpay.R.id.light).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("light", PrefUtils.getPrefString(activity, "theme_pref"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
