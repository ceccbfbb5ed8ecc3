/*
 * Application subclass that makes itself reachable through a static instance. At startup it
 * configures the Crisp chat client with a stored email and then forces the app resources to
 * Chinese or English. Each startup step runs in its own try block, so a failure in one step does
 * not stop the other.
 */
package com.valtavo.newvpn

import android.app.Activity
import android.content.Context
import app.hilt.ComponentApplication
import im.crisp.client.Crisp
import java.util.ArrayList
import java.util.Locale

class VPNApplication : ComponentApplication() {

    var activityReferences: ArrayList<Activity?> = ArrayList()

    companion object {
        lateinit var instance: VPNApplication
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

    }

    init {
        // Assigned during construction, so instance is usable before onCreate runs; it is
        // lateinit, so reading it before the application object exists throws.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        try {
            val prefs = getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
            // When no email is stored, the default address from the second argument is used
            // instead.
            val emailId= prefs?.getString("pref_emailid", "none@mail.example")!!

            Crisp.configure(applicationContext, "YOUR_CRISP_WEBSITE_ID")
            Crisp.setUserEmail(emailId)
        } catch (e: Exception) {}

        try {
            // Every Chinese variant reports the language "zh", so a Traditional Chinese device
            // also gets Simplified Chinese; any other language, such as "fr", gets English.
            val locale = when(getResources().getConfiguration().locale.language) {
                "zh" -> Locale.SIMPLIFIED_CHINESE
                else -> Locale.ENGLISH
            }

            val config = getResources().getConfiguration()
            config.setLocale(locale)
            getResources().updateConfiguration(config, getResources().getDisplayMetrics())
        } catch (e: Exception) { }
    }
}
