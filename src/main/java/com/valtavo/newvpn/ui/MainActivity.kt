package com.valtavo.newvpn.ui

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.Html
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ConsentDismissedListener
import app.callbacks.ExitDialogListener
import app.callbacks.HomeUpdateObserver
import app.callbacks.SignOutRedirectObserver
import app.navigation.MainNavigationCallback
import app.premium.PremiumDialogFragment
import base.BaseActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.valtavo.newvpn.ui.premium.PremiumFragment
import com.valtavo.newvpn.ui.tickets.HelpActivity
import com.xcomplus.vpn.R
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import listeners.NavItemSelectedListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Phone main screen: a drawer menu beside the home, locations, account and premium screens, which
 * are added once (tags "1" to "4"; the screens pick one through MainViewModel.setDaysLeft, as the TV host does) and switched by hiding
 * and showing. The view model binds the VPN service. Back on home asks before leaving.
 */
class MainActivity : BaseActivity(), MainNavigationCallback {

    companion object {
        /** Request code of the screens started without waiting for a result. */
        const val NO_REQUEST = -1
    }

    lateinit var mainViewModel: MainViewModel
    lateinit var drawerLayout: DrawerLayout
    lateinit var navView: NavigationView
    lateinit var consentInformation: ConsentInformation

    /** Set once ads were set up, so a second consent answer does not set them up again. */
    val adsRequested = AtomicBoolean(false)

    private var homeFragment = NewHomeFragment()
    private var locationsFragment = NewLocationsFragment()
    private var accountFragment = AccountFragment()
    private var premiumFragment = PremiumFragment()
    private var currentFragment: Fragment = homeFragment
    private val isTelevision = Ref.BooleanRef()
    private val messageReceiver = MessageReceiver(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        drawerLayout = findViewById(R.id.drawer_layout)
        navView = findViewById(R.id.nav_view)
        navView.setNavigationItemSelectedListener(NavItemSelectedListener(this, 0))
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        isTelevision.element = uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

        // Recreated (a theme change): the restored screens are reused, the shown one stays current.
        if (savedInstanceState != null) {
            homeFragment = supportFragmentManager.findFragmentByTag("1") as NewHomeFragment
            locationsFragment = supportFragmentManager.findFragmentByTag("2") as NewLocationsFragment
            accountFragment = supportFragmentManager.findFragmentByTag("3") as AccountFragment
            premiumFragment = supportFragmentManager.findFragmentByTag("4") as PremiumFragment
            currentFragment = listOf(homeFragment, locationsFragment, accountFragment, premiumFragment).first { !it.isHidden }
        }
        homeFragment.setNavigationMenuCallback(this)
        locationsFragment.setNavigationMenuCallback(this)
        accountFragment.setNavigationMenuCallback(this)
        premiumFragment.setNavigationMenuCallback(this)
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.main_container, premiumFragment, "4").hide(premiumFragment)
            .add(R.id.main_container, accountFragment, "3").hide(accountFragment)
            .add(R.id.main_container, locationsFragment, "2").hide(locationsFragment)
            .add(R.id.main_container, homeFragment, "1")
            .commitNow()
        mainViewModel.daysLeftLive.observe(this) { tab -> showTab(tab) }
        // After each account refresh the browser entry follows the account's browser setting.
        mainViewModel.premiumShownLive.observe(this, HomeUpdateObserver(this, 0))

        mainViewModel.loadServers(false)
        mainViewModel.observeSubscription()
        // Ads are set up off the main thread, and only where the settings allow them.
        Thread(androidx.room.r_2(this, 10)).start()
        registerReceiver(messageReceiver, IntentFilter("com.xcomplus.vpnmessageReciver"), Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.refreshIfStale()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(messageReceiver)
    }

    /** Shows the screen with the given tag number; an unknown number changes nothing. */
    fun showTab(tab: Int) {
        val fragment = supportFragmentManager.findFragmentByTag(tab.toString()) ?: return
        supportFragmentManager.beginTransaction().hide(currentFragment).show(fragment).commitNow()
        currentFragment = fragment
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    /** Drawer entries: the screens, the browser and settings. */
    fun onMenuItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.navigation_home -> showTab(1)
            R.id.navigation_locations -> showTab(2)
            R.id.navigation_account -> showTab(3)
            R.id.navigation_premium -> showTab(4)
            R.id.navigation_browser -> startActivity(Intent(this, com.oblelix.browser.BrowserActivity::class.java))
            R.id.navigation_settings -> gotoSettings()
            else -> return false
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /** Asks the ad consent first; ConsentDismissedListener sets the ads up once it may. */
    fun initAds() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            ConsentRequestParameters.Builder().build(),
            { UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, ConsentDismissedListener(this)) },
            { }
        )
    }

    fun disconnectVpn() {
        mainViewModel.vpnServiceConnection.serviceInterface.value?.disconnect()
    }

    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (currentFragment !== homeFragment) {
            showTab(1)
        } else {
            MaterialDialog.Builder(this)
                .setMessage("Do you want to disconnect and exit?", TextAlignment.START)
                .setCancelable(true)
                .setPositiveButton("Exit", ExitDialogListener(this, 0))
                .setNegativeButton("Go Premium", ExitDialogListener(this, 1))
                .build()
                .show()
        }
    }

    override fun openNavigation() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun showUpgradePage() {
        val dialog = PremiumDialogFragment()
        dialog.show(supportFragmentManager, dialog.tag)
    }

    override fun backToDashboard() = showTab(1)

    override fun gotoAccount() {
        startActivity(Intent(this, AccountActivity::class.java))
    }

    override fun gotoSettings() {
        startActivity(Intent(this, SettingsActivity::class.java))
    }

    override fun contactUs() {
        startActivity(Intent(this, HelpActivity::class.java))
    }

    /** The account tab's Link your device: the scanner screen that registers the TV's code (it opens QrScannerActivity). */
    override fun linkYourDevice() {
        startActivity(Intent(this, com.valtavo.newvpn.ui.login.TVScannerLoginActivity::class.java))
    }

    /** The account tab's Invite friends: the referral link is built and shared (ShareLinkSuccessListener). */
    override fun inviteFriends() = accountFragment.createReferralLink(true)

    /** The account tab's Delete Account: ActionClickListener kind 0 asks to confirm, then the captcha. */
    override fun deleteAccount(usernameOrEmail: String?) =
        app.ui.listeners.ActionClickListener(0, usernameOrEmail ?: "", accountFragment).onClick(navView)

    /** The account tab's Transaction history: AccountNavigationClickListener kind 0 opens it. */
    override fun transactionHistory() = app.ui.listeners.AccountNavigationClickListener(accountFragment, 0).onClick(navView)

    /** The account tab's Cancel plan: ClickDispatcher kind 2 opens the refund request. */
    override fun cancelSubscription() = app.callbacks.ClickDispatcher(accountFragment, 2).onClick(null)

    /** The account tab's Chat with us: ChatOrButtonClickListener kind 0 opens the support chat under the e-mail. */
    override fun chatWithUs(usernameOrEmail: String?) =
        app.ui.listeners.ChatOrButtonClickListener(0, accountFragment, usernameOrEmail ?: "").onClick(navView)

    override fun logout(isTelevision: Boolean) {
        SignOutRedirectObserver(this, Ref.BooleanRef().also { it.element = isTelevision }).onChanged(null)
    }

    /**
     * The server's messages. A missing code reads as DEFAULT_STATE, which like a missing message
     * shows nothing; 201 offers the store page.
     */
    class MessageReceiver(private val activity: MainActivity) : BroadcastReceiver() {
        companion object {
            const val DEFAULT_STATE = 1
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            val message = intent?.getStringExtra("message") ?: return
            val code = intent.getIntExtra("code", DEFAULT_STATE)
            if (code == DEFAULT_STATE) return
            val builder = MaterialDialog.Builder(activity)
                .setMessage(Html.fromHtml(message), TextAlignment.START)
                .setCancelable(true)
            if (code == 201) {
                builder.setPositiveButton("Update") { dialog, _ ->
                    base.UpdateClickListener(activity).openStore()
                    dialog.dismiss()
                }
                builder.setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            } else {
                builder.setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
            }
            builder.build().show()
        }
    }
}
