package app.network

import android.content.Context
import app.hilt.DeviceIdHelper

/**
 * What the splash screen prepares off the main thread: the device id the requests carry, and the
 * stored token in NetConfig.
 */
class AppInitializer(val context: Context) {
    fun initialize(context: Context) {
        DeviceIdHelper.getDeviceId(context)
        val prefs = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        prefs.getString("pref_user_token", null)?.let { NetConfig.userToken = it }
    }
}
