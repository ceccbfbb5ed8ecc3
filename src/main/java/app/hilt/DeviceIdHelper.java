package app.hilt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** This device's id for the backend, and the one loading dialog the sign-in screens show. */
public final class DeviceIdHelper {

    private static ProgressDialog loader;

    private DeviceIdHelper() {
    }

    /** ANDROID_ID, or an id made once and kept in the preferences where there is none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
        id = prefs.getString("pref_device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("pref_device_uuid", id).apply();
        }
        return id;
    }

    public static String getUniqueID(Context context) {
        return getDeviceId(context);
    }

    public static String getUniqueId(Context context) {
        return getDeviceId(context);
    }

    public static void showLoader(Activity activity, String message) {
        hideLoader();
        loader = new ProgressDialog(activity);
        loader.setMessage(message);
        loader.setCancelable(false);
        loader.show();
    }

    public static void showLoading(Activity activity, String message) {
        showLoader(activity, message);
    }

    public static void hideLoader() {
        if (loader != null) {
            try {
                loader.dismiss();
            } catch (RuntimeException e) {
                // the window is already gone with its activity
            }
            loader = null;
        }
    }

    public static void reset() {
        hideLoader();
    }
}
