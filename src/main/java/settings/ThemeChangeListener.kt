package settings

import androidx.preference.Preference
import app.compat.TaggedHandler

/** Applies the theme chosen in the list ("dark", "light", "system") as the app's night mode. */
class ThemeChangeListener(private val tag: Int) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean =
        TaggedHandler(tag).onPreferenceChange(preference, newValue)
}
