/*
 * Runs the launch screen: it applies the stored theme, resets or seeds a few stored values, starts
 * background network, config and referrer work, and then routes the user to the intro, login or
 * main screen. onCreate does all of this in a fixed order and ends by passing any notification id
 * or click action from the launching intent on to the notification code. Every path to the next
 * screen goes through navigateToNextScreen, which reads the stored intro flag and email to pick
 * the target and then finishes this activity. Most paths wait two seconds first, while the account
 * check path calls it once its validity result arrives.
 */
package com.valtavo.newvpn.ui.splash

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.api.ResultOf
import app.auth.ApiConfig
import app.base.AppBaseActivity
import app.network.AppInitializer
import app.network.IpUtils
import app.network.NetConfig
import app.network.PrefUtils
import app.preferences.RemoteConfigSyncer
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.messaging.FirebaseMessaging
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.valtavo.newvpn.ui.message.AllNotificationsActivity
import com.valtavo.newvpn.ui.onboarding.activities.IntroActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.LoginApiHandler

class SplashScreenActivity : AppBaseActivity() {

    /**
     * Set in onCreate after super.onCreate; it supplies the plans repository and the notification
     * store used by the background jobs further down.
     */
    lateinit var viewModel: SplashscreenViewModel

    lateinit var apiHandler: LoginApiHandler

    /**
     * Read from the launching intent's "id" extra; 0 means no notification, so the clicked-mark
     * step at the end of onCreate is skipped.
     */
    var notificationId: Long = 0L
    /**
     * Read from the "click_action" extra; an empty string means none and leaves
     * AllNotificationsActivity.pendingAction untouched.
     */
    var click_action: String = ""

    var mediaSession: android.support.v4.media.c_2? = null

    /**
     * Set once in onCreate from the UI mode; when true, the theme switch is skipped and
     * navigateToNextScreen picks the TV login and TV main screens.
     */
    var isTelevision = false
    override fun onCreate(savedInstanceState: Bundle?) {


        // An empty or missing value is treated as first run and stored as "dark", while themePref
        // keeps "" for this launch.
        val themePref = PrefUtils.getPrefString(applicationContext, "theme_pref") ?: ""
        if (themePref == "")
            PrefUtils.setPrefString(applicationContext, "theme_pref", "dark")

        notificationId = intent.getLongExtra("id", 0L)
        click_action = intent.getStringExtra("click_action") ?: ""


        FirebaseApp.initializeApp(this@SplashScreenActivity)
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this@SplashScreenActivity) {
            }


        var uiModeManager: UiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION
        ) {
            isTelevision = true
        }
        // Night mode is set before super.onCreate and setContentView so the layout is inflated
        // with it; any value other than "light" or "system", including the empty first-run value,
        // gives dark mode.
        if (!isTelevision) {
            if (themePref == "light") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else if (themePref == "system") {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // The view model must exist before the background jobs and the notification step below use
        // it.
        viewModel = ViewModelProvider(this).get(SplashscreenViewModel::class.java)


        // Clears the idle-disconnect flag on each launch, off the main thread because commit()
        // writes synchronously.
        lifecycleScope.launch(Dispatchers.IO) {
            getSharedPreferences("user_acc_pref", MODE_MULTI_PROCESS).edit().putBoolean(
                "is_idle_disconnect",
                false
            ).commit()
        }


        try {
            // The base URL is refreshed before the repository job below is started; if this
            // throws, that job is skipped too, since both sit in the same try.
            ApiConfig.updateBaseUrl(applicationContext)
            lifecycleScope.launch(Dispatchers.IO) {

                try {
                    println("Call Fetching")
                    println("okhttp Fetching freee plans")

                        // Clears cached free-plan data on each launch; a failure is only printed
                        // and does not affect navigation.
                        viewModel.freePlansRepository.clearData()

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        } catch (e: Exception) {
        }

        try {
            // Runs on GlobalScope, so the IP lookup is not cancelled when this activity finishes;
            // an empty result leaves the stored value as it was.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    val ip = IpUtils.fetchPublicIp()
                    if (ip != "") {
                        // Keep only the first line of the lookup result
                        val last_nat = ip.split("\n")[0]
                        // For a result of "a\nb" this stores "a"; a result with no newline is
                        // stored whole.
                        PrefUtils.setPrefString(
                            application, "pref_last_nat",
                            last_nat
                        )
                    }

                    // Runs even when the lookup above returned an empty string.
                    IpUtils.refreshIpDetails(application)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var pref_app = getSharedPreferences(
            "user_acc_pref", MODE_PRIVATE
        )
        NetConfig.publicIp = pref_app.getString("pref_user_token", NetConfig.publicIp)


        try {
            FirebaseMessaging.getInstance()
                .token
                .addOnCompleteListener(OnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                })
        } catch (e: Exception) {
        }


        // Both timestamps are seeded with the current time only while still unset (0), so later
        // launches keep the first-run time.
        if (PrefUtils.getPrefLong(
                applicationContext,
                "pre_last_feed_back_time",
                0L
            ) == 0L
        ) {
            PrefUtils.setPrefLong(
                applicationContext,
                "pre_last_feed_back_time",
                System.currentTimeMillis()
            )
        }

        if (PrefUtils.getPrefLong(
                applicationContext,
                "pre_last_in_app_review_time",
                0L
            ) == 0L
        ) {
            PrefUtils.setPrefLong(
                applicationContext,
                "pre_last_in_app_review_time",
                System.currentTimeMillis()
            )
        }

        // Started without waiting; navigation does not depend on this finishing.
        GlobalScope.launch(Dispatchers.IO) {
            val appInitializer = AppInitializer(applicationContext)
            appInitializer.initialize(applicationContext)
        }


        // The account check only runs when an email is stored; with no email, the else branch at
        // the bottom waits two seconds, and navigateToNextScreen then sends the user to the intro
        // or login screen.
        if (!pref_app.getString(
                "pref_emailid",
                ""
            ).equals("")
        ) {

            // The try below is the then-branch of this if, used as an expression: the validity
            // call is made only when the stored token is empty, while a stored token takes the
            // two-second path in the else branch.
            if (pref_app.getString(
                    "pref_user_token",
                    ""
                ).equals("")
            )
                try {

                    // Without a network the validity call is skipped and the user moves on after
                    // the usual two seconds.
                    if (IpUtils.isNetworkAvailable(applicationContext)) {
                        // The result is observed with this activity as lifecycle owner; success
                        // and failure each end in navigateToNextScreen.
                        ResultOf.of(apiHandler.getUserValidity()).observe(this, Observer { result->
                            when (result) {
                                is ResultOf.Success -> {
                                    println("Validity suc")
                                    var mapdata = result.value
                                    saveUserData(
                                        mapdata.data.email,
                                        mapdata.data.token,
                                        pref_app,
                                        mapdata.data.last_updated_at.toString(),
                                        mapdata.data.last_plan_expiry_at,
                                        mapdata.data.remaining,
                                        mapdata.data.device_limit.toInt(),
                                        mapdata.data.profile
                                    )

                                    // Success still keeps the two-second splash, while a failure
                                    // navigates at once.
                                    lifecycleScope.launch(Dispatchers.IO) {
                                        delay(2000)
                                        // The wait runs on IO, but startActivity and finish are
                                        // called back on the main thread.
                                        withContext(Dispatchers.Main) {
                                            navigateToNextScreen()
                                        }
                                    }


                                }

                                is ResultOf.Failure -> {
                                    navigateToNextScreen()
                                }
                            }
                        })
                    } else {
                        lifecycleScope.launch(Dispatchers.IO) {
                            delay(2000)
                            withContext(Dispatchers.Main) {
                                navigateToNextScreen()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception while starting the check navigates at once, so an error here
                    // does not leave the user on the splash.
                    e.printStackTrace()
                    navigateToNextScreen()
                } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000)
                    withContext(Dispatchers.Main) {
                        navigateToNextScreen()
                    }
                }
            }
        } else {
            lifecycleScope.launch(Dispatchers.IO) {
                delay(2000)
                withContext(Dispatchers.Main) {
                    navigateToNextScreen()
                }
            }
        }

        try {
            // The config fetch starts after navigation has already been scheduled; any exception
            // is ignored.
            val remoteConfig = RemoteConfigSyncer.getInstance(applicationContext)
            remoteConfig.fetchRemoteConfig()
        } catch (e: Exception) {
        }


        // The flag is set before the referrer connection is tried, so the lookup is attempted on
        // one launch only, even if it fails or the service disconnects.
        if(!PrefUtils.getPrefBoolean(applicationContext,"isRefererCalled",false)){
            PrefUtils.setPrefBoolean(applicationContext,"isRefererCalled",true)
            CoroutineScope(Dispatchers.IO).launch {
                val referrerClient: InstallReferrerClient =
                    InstallReferrerClient.newBuilder(this@SplashScreenActivity).build()

                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        // Any response other than OK closes the client and stores nothing.
                        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
                            referrerClient.endConnection()
                            return
                        }
                        try {
                            val referrer = referrerClient.installReferrer.installReferrer
                            PrefUtils.setPrefString(
                                applicationContext,
                                "pref_referrer_details",
                                referrer
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Closed in finally whether or not the referrer string was read and
                            // stored.
                            referrerClient.endConnection()
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                    }

                })


            }
        }

        // Handed over through AllNotificationsActivity.pendingAction for that screen to pick up
        // later.
        if(click_action!=""){
            AllNotificationsActivity.pendingAction=click_action
        }
        // The Long id is narrowed with toInt for the DAO; the update runs on its own scope, not
        // tied to this activity's lifecycle.
        if (notificationId != 0L) {
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.notificationStore.getNotificationDao().markAsClicked(notificationId.toInt())
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }


    /**
     * Picks the next screen from stored preferences: the intro until isIntroOpened is true, then
     * login when no email is stored (TelevisionLoginActivity on TV, EmailVerificationActivity
     * otherwise), else TVMainActivity or MainActivity. Each branch finishes this activity so Back
     * does not return to the splash.
     */
    private fun navigateToNextScreen() {
        val sharedPref = applicationContext.getSharedPreferences("user_acc_pref", MODE_PRIVATE)
        if (!sharedPref.getBoolean("isIntroOpened", false)) {
            val intent = Intent(applicationContext, IntroActivity::class.java)
            startActivity(intent)
            finish()
        } else if (applicationContext.getSharedPreferences(
                "user_acc_pref",
                Context.MODE_PRIVATE
            ).getString(
                "pref_emailid", ""
            ).equals(
                ""
            )
        ) {
            if (isTelevision) {
                startActivity(
                    Intent(
                        applicationContext, TelevisionLoginActivity::class.java
                    )
                )
                finish()
            } else {
                val intent = Intent(applicationContext, EmailVerificationActivity::class.java)
                startActivity(intent)
                finish()
            }
        } else {
            if (isTelevision) {
                startActivity(
                    Intent(
                        applicationContext, TVMainActivity::class.java
                    )
                )
            } else {
                startActivity(
                    Intent(
                        applicationContext, MainActivity::class.java
                    )
                )
            }
            finish()
        }
    }
}
