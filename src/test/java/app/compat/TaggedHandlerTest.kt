package app.compat

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TaggedHandlerTest {

    /** The theme setting maps dark, light and system to the night modes; other values leave the mode. */
    @Test
    fun themeChoiceSetsNightMode() {
        val listener = TaggedHandler(14)
        val preference = Preference(RuntimeEnvironment.getApplication())
        listener.onPreferenceChange(preference, "dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        listener.onPreferenceChange(preference, "unknown")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        listener.onPreferenceChange(preference, "light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        listener.onPreferenceChange(preference, "system")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
