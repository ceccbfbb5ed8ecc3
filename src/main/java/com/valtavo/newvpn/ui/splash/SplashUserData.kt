package com.valtavo.newvpn.ui.splash

import android.content.SharedPreferences
import app.network.NetConfig

/** Stores what the validity check answered under the keys the other screens read. */
fun SplashScreenActivity.saveUserData(
    email: String?,
    token: String?,
    prefs: SharedPreferences,
    lastUpdatedAt: String,
    planExpiryAt: Long,
    remaining: Int,
    deviceLimit: Int,
    profile: String?
) {
    val editor = prefs.edit()
    editor.putString("pref_emailid", email)
    if (token != null) {
        editor.putString("pref_user_token", token)
        NetConfig.userToken = token
    }
    editor.putString("pref_last_updated_at", lastUpdatedAt)
    editor.putLong("pref_expirydate", planExpiryAt)
    editor.putInt("pref_days_left", remaining)
    editor.putInt("premium_plan_devices", deviceLimit)
    editor.putString("pref_account_type", profile)
    editor.apply()
}
