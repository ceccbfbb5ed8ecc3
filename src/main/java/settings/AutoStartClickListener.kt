package settings

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.compat.CallbackDispatcher

/** Opens the device maker's auto-start settings (CallbackDispatcher's preference branch). */
class AutoStartClickListener(private val fragment: Fragment, private val kind: Int) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean =
        CallbackDispatcher(fragment, kind).onPreferenceClick(preference)
}
