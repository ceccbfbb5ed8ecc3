package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's settings store: the default shared preferences, under the names its callers use; a missing string reads as null, as the callers expect. */
public final class PrefUtils {

    private PrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key) {
        return getPrefString(context, key);
    }

    public static String getStringPreference(Context context, String key) {
        return getPrefString(context, key);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setString(Context context, String key, String value) {
        setPrefString(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        setPrefString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        setPrefString(context, key, value);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefBoolean(context, key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        setPrefBoolean(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        setPrefBoolean(context, key, value);
    }

    public static void putData(Context context, String key, boolean value) {
        setPrefBoolean(context, key, value);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        setPrefInt(context, key, value);
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void setPrefLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
