package utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The home screen's settings, kept in the default shared preferences: the same store that
 * app.network.PrefUtils writes, so a value saved through either is read by the other. A missing
 * string reads as null, which callers replace with their own default.
 */
object PreferenceUtils {

    private fun prefs(context: Context?): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context!!)

    @JvmStatic
    fun getStringPreference(context: Context?, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun setStringPreference(context: Context?, key: String, value: String?) {
        prefs(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getBooleanPreference(context: Context?, key: String, defValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defValue)

    @JvmStatic
    fun setBooleanPreference(context: Context?, key: String, value: Boolean) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun getLongPreference(context: Context?, key: String, defValue: Long): Long = prefs(context).getLong(key, defValue)

    @JvmStatic
    fun setLongPreference(context: Context?, key: String, value: Long) {
        prefs(context).edit().putLong(key, value).apply()
    }
}
