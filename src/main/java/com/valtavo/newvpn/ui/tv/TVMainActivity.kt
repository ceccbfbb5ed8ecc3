/*
 * Runs the television main screen, where three content fragments share one container and a
 * navigation menu sits in its own frame, with remote focus moved between the two by hand. Tab
 * changes arrive through onFragmentChanged, which hides whichever fragment currentFragment holds
 * and shows the target. onCreate sets up the view model, asks for VPN permission, adds the
 * fragments, attaches observers and registers a broadcast receiver whose messages become dialogs.
 * onDestroy unregisters that receiver. Razorpay payment callbacks report the result through the
 * view model's apiHandler and then attach observers for account and device updates.
 */
package com.valtavo.newvpn.ui.tv

import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.VpnService
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.LogUploadTask
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.k_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.stripe.android.b_2
import com.valtavo.newvpn.VPN.VoVpnService
import com.valtavo.newvpn.VPN.log.PacketLogHelper
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.valtavo.newvpn.ui.premium.PremiumFragment
import com.xcomplus.vpn.R
import base.BaseActivity
import base.ClickListener
import base.UpdateClickListener
import base.PremiumStatusObserver
import app.dialog.TransactionDialogHelper
import app.callbacks.HomeUpdateObserver
import interfaces.FragmentChangeListener
import interfaces.MainNavigationCallback
import interfaces.NavigationMenuCallback
import listeners.NavItemSelectedListener
import app.locations.DismissClickListener
import app.navigation.NavigationMenuFragment
import app.security.KeyStoreCipher
import app.ui.LeanbackDialogFragment
import app.ui.callback.BackgroundRunnable
import app.hilt.VpnProcessIface
import kotlin.jvm.internal.Ref

class TVMainActivity : BaseActivity(), PaymentResultListener, MainNavigationCallback, FragmentChangeListener, NavigationMenuCallback {

    /**
     * The three content fragments are created once with the activity and reused. Switching only
     * hides and shows them, so their views and state survive tab changes.
     */
    private val homeFragment = NewHomeFragment()
    private val locationsFragment = com.valtavo.newvpn.ui.location.NewLocationsFragment()
    private val accountFragment = AccountFragment()
    private val navFragment = NavigationMenuFragment()

    /** Currently visible content fragment */
    private var currentFragment: Fragment = homeFragment

    private val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Set by onPaymentSuccess and onPaymentError respectively, and empty until one of those
     * callbacks arrives.
     */
    var paymentId: String = ""
    var paymentError: String = ""
    private lateinit var navView: BottomNavigationView
    lateinit var mainViewModel: MainViewModel
    /**
     * Used here only through showProgress while a payment result is being reported.
     */
    lateinit var customProgress: KeyStoreCipher
    private val defaultTab = "Home"
    lateinit var transactionDialogHelper: TransactionDialogHelper

    /**
     * Tags are matched exactly and case-sensitively: "Home", "Servers" and "account". Any other
     * tag, including null, switches nothing, though focus has still been cleared from the
     * navigation frame. Checking the menu item keeps the bottom navigation in step with the shown
     * fragment.
     */
    override fun onFragmentChanged(tag: String?) {
        findViewById<FrameLayout>(R.id.nav_fragment).clearFocus()
        when (tag) {
            "Home" -> {
                navView.menu.findItem(R.id.navigation_home).isChecked = true
                val transaction = fragmentManager.beginTransaction()
                transaction.hide(this.currentFragment)
                transaction.show(this.homeFragment)
                // commitNow applies the hide and show synchronously, so the focus request and
                // onHomeShown below see home already visible.
                transaction.commitNow()
                findViewById<FrameLayout>(R.id.main_container).requestFocus()
                homeFragment.onHomeShown()
                // Recorded after the commit so the next switch hides this fragment.
                this.currentFragment = homeFragment
            }
            "Servers" -> {
                navView.menu.findItem(R.id.navigation_locations).isChecked = true
                val transaction = fragmentManager.beginTransaction()
                transaction.hide(this.currentFragment)
                transaction.show(this.locationsFragment)
                transaction.commitNow()
                this.currentFragment = locationsFragment
                findViewById<FrameLayout>(R.id.main_container).requestFocus()
                this.locationsFragment.focusServerList()
            }

            "account" -> {
                navView.menu.findItem(R.id.navigation_account).isChecked = true
                val transaction = fragmentManager.beginTransaction()
                transaction.hide(this.currentFragment)
                transaction.show(this.accountFragment!!)
                transaction.commitNow()
                this.currentFragment = accountFragment
                findViewById<FrameLayout>(R.id.main_container).requestFocus()
                // requireView succeeds because accountFragment was added in onCreate. It throws if
                // the fragment's view has not been created.
                accountFragment.requireView().findViewById<View>(R.id.settings).requestFocus()
            }
        }
    }

    /**
     * Moves focus from the content container to the menu frame, plays the slide-in animation, then
     * opens the menu. Any exception is printed and the call returns normally.
     */
    override fun openNavigation() {
        try {
            findViewById<FrameLayout>(R.id.main_container).clearFocus()
            findViewById<FrameLayout>(R.id.nav_fragment).requestFocus()
            val anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
            findViewById<FrameLayout>(R.id.nav_fragment).startAnimation(anim)
            navFragment.open()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each content fragment gets this activity as its navigation callback. The menu fragment gets
     * it as both adapter and state listener, so onStateChanged and the goto calls come back here.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is NewHomeFragment)
            fragment.setNavigationMenuCallback(this)
        else if (fragment is com.valtavo.newvpn.ui.location.NewLocationsFragment)
            fragment.setNavigationMenuCallback(this)
        else if (fragment is com.valtavo.newvpn.ui.premium.PremiumFragment)
            fragment.setNavigationMenuCallback(this)
        else if (fragment is AccountFragment)
            fragment.setNavigationMenuCallback(this)
        else if (fragment is NavigationMenuFragment) {
            fragment.navigationAdapter = this
            fragment.navigationStateListener = this
        }
    }

    /**
     * When account or locations is showing, Back posts a value to the view model's days-left data
     * instead of leaving: 2 for account, 1 for locations. That value reaches the observer attached
     * to daysLeftLive in onCreate. Only from home does Back fall through to the default behaviour.
     */
    override fun onBackPressed() {
        if (this.currentFragment === accountFragment) {
            mainViewModel.setDaysLeft(2)
        } else if (this.currentFragment === locationsFragment) {
            mainViewModel.setDaysLeft(1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        customProgress = KeyStoreCipher(this)

        Checkout.preload(this)
        navView = findViewById(R.id.nav_view)
        navView.itemIconTintList = null

        mainViewModel.loadServers(false)
        // show default fragment
        fragmentManager.beginTransaction()
            .add(R.id.main_container, accountFragment, "3").hide(accountFragment).commitNow()
        fragmentManager.beginTransaction()
            .add(R.id.main_container, locationsFragment, "2").hide(locationsFragment).commitNow()
        // Home is added last and left visible, which matches currentFragment's starting value.
        // Account (tag "3") and locations (tag "2") were added and hidden just before it.
        fragmentManager.beginTransaction()
            .add(R.id.main_container, homeFragment, "1")
            .commitNow()
        navView.setOnNavigationItemSelectedListener(
            NavItemSelectedListener(
                this,
                7
            )
        )
        try {
            val i = VpnService.prepare(this)
            val service = Intent(this, VoVpnService::class.java)
            // VpnService.prepare returns null when consent is already granted. In that case
            // onActivityResult is called directly with RESULT_OK, so both paths end in the same
            // handler. Otherwise the system consent screen is launched with INITIAL_CODE.
            if (i != null) {
                startActivityForResult(i, Companion.INITIAL_CODE)
            } else {
                onActivityResult(Companion.INITIAL_CODE, RESULT_OK, null)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mainViewModel.daysLeftLive.observe(
            this, b_2(
                this,
                9
            )
        )

        // The menu goes into its own frame after the content fragments. Focus is then moved to the
        // content container, so the remote starts in the content rather than in the menu.
        supportFragmentManager.beginTransaction().replace(R.id.nav_fragment, navFragment).commitNow()
        findViewById<FrameLayout>(R.id.nav_fragment).clearFocus()
        findViewById<FrameLayout>(R.id.main_container).requestFocus()

        try {
           // If the service interface value is null or of another type, the cast throws and the
           // catch prints the exception, so no thread starts. The thread starts only when the
           // interface reports that it is not connected.
           val vpnStarted= (mainViewModel.vpnServiceConnection.serviceInterface.value as VpnProcessIface).isConnected()
            if (!vpnStarted) {
                val helper = PacketLogHelper(applicationContext)
                Thread(
                    LogUploadTask(
                        helper,
                        6
                    )
                ).start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val thread = Thread(
            BackgroundRunnable(
                this,
                4
            )
        )
        thread.start()
        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // A BooleanRef gives PremiumStatusObserver a holder for the flag. It stays false unless
        // the UI mode is television; for example, a phone in normal mode passes false.
        val isTv = Ref.BooleanRef()
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTv.element = true
        }

        mainViewModel.premiumStatusLive.observe(this, PremiumStatusObserver(this,isTv))
        // Registered as RECEIVER_NOT_EXPORTED, so only broadcasts from this app are delivered. The
        // matching unregisterReceiver is in onDestroy.
        val iFilter = IntentFilter("com.xcomplus.vpnmessageReciver")
        registerReceiver(
            messageReceiver,
            iFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        mainViewModel.observeSubscription()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(messageReceiver)

    }

    /**
     * Shows progress and reports the code and description together with connectionInfo. It then
     * attaches the observers that handle the resulting account and device updates, and tells the
     * user with a toast.
     */
    override fun onPaymentError(code: Int, description: String?) {
        paymentError = description!!
        customProgress.showProgress("Updating, Please wait")
        mainViewModel.apiHandler.paymentFailure(
            mainViewModel.connectionInfo, code,
            description
        )
        observeViewModel()
        Toast.makeText(
            applicationContext,
            "Your last transaction was canceled",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Unlike the error path, the observers are attached before the success call is sent to
     * apiHandler.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?) {
        paymentId = razorpayPaymentId!!
        observeViewModel()
        customProgress.showProgress("Updating, Please wait")
        mainViewModel.apiHandler
            .paymentSuccess(razorpayPaymentId, mainViewModel.connectionInfo)
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.refreshIfStale()
    }

    /**
     * Called by the menu fragment as its state listener. When the menu closes, focus returns from
     * the menu frame to the content container.
     */
    override fun onStateChanged(isOpen: Boolean) {
        if (!isOpen) {
            findViewById<FrameLayout>(R.id.nav_fragment).clearFocus()
            findViewById<FrameLayout>(R.id.main_container).requestFocus()
            when (defaultTab) {
                "Home" -> {

                }
                "Servers" -> {

                }
                "account" -> {

                }
                "Premium" -> {

                }
            }
        }
    }

    /** The account tab's rows that the remote moves between (AccountFragment's keys): account, settings, log out. */
    override fun gotoAccount() = startActivity(Intent(this, com.valtavo.newvpn.ui.AccountActivity::class.java))
    /**
     * Settings opens a separate activity. logout hands the television flag to accountFragment.
     */
    override fun gotoSettings() = startActivity(Intent(this, com.valtavo.newvpn.ui.SettingsActivity::class.java))
    override fun logout(isTelevision: Boolean) = accountFragment.logout(isTelevision)

    companion object {
        // Used both for startActivityForResult and for the direct onActivityResult call, so the
        // handler sees the same request code on either path.
        const val INITIAL_CODE = 0
    }

    private val messageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(arg0: Context?, intent: Intent?) {
            if (intent == null) return
            val message = intent.getStringExtra("message")
            // The code defaults to 1 when the extra is absent. A broadcast with no message, no
            // code, or code 1 is therefore ignored.
            val code = intent.getIntExtra("code", 1)
            if (message != null && code != 1) {
                // Code 201 gives a dialog with Update and Cancel buttons; any other code, e.g.
                // 500, gives a single Ok button. Html.fromHtml strips the markup, so "<b>Hi</b>"
                // is shown as "Hi".
                if (code == 201) {
                    val dialog = LeanbackDialogFragment(
                        "",
                        Html.fromHtml(message).toString() + "", null
                    )
                    dialog.addButton(
                        "Update",
                        UpdateClickListener(this@TVMainActivity)
                    )
                    dialog.addButton(
                        "Cancel",
                        DismissClickListener(1)
                    )
                    dialog.show(supportFragmentManager, "dialog")
                } else {
                    val dialog = LeanbackDialogFragment(
                        "",
                        Html.fromHtml(message).toString() + "", null
                    )
                    dialog.addButton("Ok", ClickListener(0))
                    dialog.show(supportFragmentManager)
                }
            }
        }
    }

    /**
     * Each call builds a new TransactionDialogHelper. It attaches observers to the account and
     * device data, bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        transactionDialogHelper = TransactionDialogHelper(this)
        mainViewModel.apiHandler.getAccountLiveData().observe(
            this, HomeUpdateObserver(
                this,
                5
            )
        )
        mainViewModel.apiHandler.getDeviceLiveData().observe(
            this, k_2(
                this,
                8
            )
        )
    }
}
