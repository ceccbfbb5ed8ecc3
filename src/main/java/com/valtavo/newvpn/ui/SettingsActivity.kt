/*
 * Settings screen: the activity hosts a single preference fragment that does all the work. The
 * fragment inflates the root preferences and attaches click listeners for linking devices, linked
 * devices, about, delay timing and auto-start. It also gives the theme toggle a listener. On a
 * television it hides the linking, divider, boost and theme entries. It then sets the theme
 * summary from the stored preference, and shows auto-start only when one of a fixed set of
 * packages is installed.
 */
package com.valtavo.newvpn.ui

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat.startActivity
import androidx.fragment.app.commit
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.network.PrefUtils
import app.security.KeyStoreCipher
import app.ui.callback.ResultListener
import com.valtavo.newvpn.ThemesPreferences
import com.xcomplus.vpn.R
import settings.AutoStartClickListener
import settings.ThemeChangeListener

class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and replacing it again would rebuild it and drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .commit {
                    replace(R.id.settings, SettingsFragment())
                }

        }
        // The safe call leaves out the up arrow when the theme has no action bar, instead of
        // throwing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Every preference is looked up by key and may be null when the XML lacks that key, so each
     * use below is guarded by a safe call or a null check.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            val keyDivider1 = findPreference<Preference>("divider_1")
            val keyDivider2 = findPreference<Preference>("divider_2")
            val keyDivider3 = findPreference<Preference>("divider_3")
            val keyDivider4 = findPreference<Preference>("divider_4")
            val delayTimeViaPref: Preference? = findPreference("boost_timing")
            val btnLink: Preference? = findPreference("link_devices")
            val btnLinkedDevices: Preference? = findPreference("linked_devices")

            val keyTheme: ListPreference? = findPreference("theme_pref")
            val themeCat: PreferenceCategory? = findPreference("theme")
            val autoStartList: Preference? = findPreference("auto_start")
            val boostCat: PreferenceCategory? = findPreference("boos_connection_pref")


            // Only the television mode type counts; any other UI mode keeps all entries visible.
            val uiModeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val isTV =
                uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

            // Link a device scans a TV's code (ActionAdapter); Linked devices lists the account's
            // devices, each removable (androidx.room.e).
            btnLink?.onPreferenceClickListener = app.callbacks2.ActionAdapter(this, 0)
            btnLinkedDevices?.onPreferenceClickListener = androidx.room.e(this, 0)

            val aboutUs: Preference? = findPreference("about_us")
            aboutUs?.setOnPreferenceClickListener(
                ResultListener(
                    this,
                    12
                )
            )
            // Each click builds and shows a new DelayTimeDialog under an empty tag; returning true
            // marks the click as handled.
            delayTimeViaPref?.onPreferenceClickListener =
                Preference.OnPreferenceClickListener {
                    val delayTimeDialog = DelayTimeDialog()
                    delayTimeDialog.show(childFragmentManager, "")
                    true
                }
            autoStartList?.onPreferenceClickListener = AutoStartClickListener(this, 14)

            val themeToggle =
                findPreference<ThemesPreferences>("divider_5")
            if (themeToggle != null) {
                val activity: Activity = this.activity!!
                themeToggle.themeListener = KeyStoreCipher(activity)
            }
            // About and auto-start stay visible on a TV, and auto-start is still subject to the
            // package check below.
            if(isTV){
                btnLink?.isVisible=false
                keyDivider1?.isVisible=false
                keyDivider2?.isVisible=false
                keyDivider3?.isVisible=false
                keyDivider4?.isVisible=false
                delayTimeViaPref?.isVisible=false
                boostCat?.isVisible=false
                btnLinkedDevices?.isVisible=false
                themeCat?.isVisible=false
                keyTheme?.isVisible=false
            }
            // With no stored value the lookup gives an empty string, which falls into the else
            // branch, so an unset theme is summarised as Dark Theme.
            val theme = PrefUtils.getPrefString(context, "theme_pref") ?: ""
            // light keeps the summary from the XML unchanged; system gets its own label, and every
            // other value, including unknown ones, is labelled Dark Theme.
            when (theme) {
                "light" -> {
                }
                "system" -> {
                    keyTheme?.summary = "System Default"
                }
                else -> {
                    keyTheme?.summary = "Dark Theme"
                }
            }
            keyTheme?.onPreferenceChangeListener = ThemeChangeListener(14)
            // The installed-package check decides visibility in both directions, so it overrides
            // any visibility set in the XML.
            if (autoStartList != null) {
                if (deviceHasAutoStartSetting(activity!!)) {
                    autoStartList.isVisible = true
                } else {
                    autoStartList.isVisible = false
                }
            }
        }

        /**
         * Fetches the full installed-application list and walks it linearly, returning true on the
         * first package name found in the fixed list; cost grows with the number of installed
         * apps.
         */
        private fun deviceHasAutoStartSetting(activity: Activity): Boolean {
            val packageNames = listOf(
                "com.asus.mobilemanager",
                "com.miui.securitycenter",
                "com.letv.android.letvsafe",
                "com.huawei.systemmanager",
                "com.coloros.safecenter",
                "com.oppo.safe",
                "com.iqoo.secure",
                "com.vivo.permissionmanager",
                "com.evenwell.powersaving.g3",
                "com.huawei.systemmanager"
            )
            val packageManager = activity.packageManager
            val installedApplications =
                packageManager.getInstalledApplications(DEFAULT_VALUE)
            for (appInfo in installedApplications) {
                if (packageNames.contains(appInfo.packageName)) {
                    return true
                }
            }
            return false
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        companion object {
            const val DEFAULT_VALUE = 0
        }
    }


}
