/*
 * This fragment is the home screen that starts and stops the VPN and shows its state. A tap, or
 * onClick(null) from auto connect, checks the selected location, network, version and
 * registration. It then either disconnects through the view model's bound service interface or
 * fetches a region, which ends in startConnectVpn. startConnectVpn hands off to ConnectVpnJob or
 * ConnectVpnTask, depending on the stored protocol. Results come back as broadcasts to receiver
 * and as LiveData updates, and both lead to updateConnectionState, which repaints the button,
 * rings, label and chronometer. viewModel and preferences are set in onViewCreated, and views are
 * found through a cache that onDestroyView clears.
 */
package com.valtavo.newvpn.ui.home

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.app.NotificationManager
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import alerts.InfoDialog

import base.BaseHomeFragment

import com.hbb20.CountryCodePicker
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.utils.SegmentedControlButton
import com.valtavo.newvpn.ui.utils.showFANInterstitialAds
import com.valtavo.newvpn.ui.utils.showInterstitialAdsAndroid
import com.xcomplus.vpn.R

import databinding.FragmentHomeBinding

import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment

import dialogs.PremiumDialog
import dialogs.ServiceStatusDialog

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.model.ProtocolsList
import app.ui.listeners2.connectVpnRegionSuspend

import navigation.NavigationMenuCallback

import app.norlelix.ConnectionStore

import utils.AppConstants
import utils.AppUtils
import utils.PreferenceUtils

/**
 * The fragment is its own click listener for the connect tile, and code paths that reconnect call
 * onClick(null) with no view.
 */
class NewHomeFragment : BaseHomeFragment(), View.OnClickListener {
    /**
     * Holds the last state read by refreshConnectionState, and keeps its old value when no service
     * is bound or reading it throws.
     */
    private var isConnectedFlag : Boolean = false
    var regionLoaded = false
    var isConnecting = false
    /**
     * Inflated in onCreateView; ReviewPromptJob also reads its chronometer and calls
     * updateConnectionState on it.
     */
    lateinit var mBinding: FragmentHomeBinding
    /**
     * Copied from pref_days_left in setTrialStatus. A negative value hides the purchase tile, and
     * zero or less counts as expired in the premium banner.
     */
    private var daysLeft = 0
    private var accountType: String? = null
    /**
     * Index into the protocol buttons built by setupProtocolButtons. It resets to 0 on each
     * rebuild, so a stored protocol not in the list checks the first button.
     */
    var selectedPosition = 0
    /**
     * Scoped to the activity, so it is shared with the activity's other fragments; its
     * serviceInterface value stays null until the service binds.
     */
    lateinit var viewModel: MainViewModel
    lateinit var preferences: SharedPreferences
    // Set on television devices
    var isDarkMode = false
    /**
     * Has to be set through setNavigationMenuCallback before the menu icon is tapped, because
     * reading an unset lateinit throws.
     */
    lateinit var navigationMenuCallback: NavigationMenuCallback
        private set
    private var connectRequested = false
    /**
     * Maps view ids to views under the current root, so repeated lookups skip findViewById.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentHomeBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    /**
     * True when no plan id is stored ("-1") or the account is a trial; setTrialStatus uses it to
     * choose between the premium and trial banners.
     */
    private var showPlans = true
    /**
     * Emptying the cache here stops views of the destroyed hierarchy from being returned after the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear();
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Result launchers must be registered before the fragment is created, so this is done in
        // onAttach. Granted VPN consent (RESULT_OK) goes on to connect.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? -> if (result?.resultCode == android.app.Activity.RESULT_OK) onActivityResultOk() }
    }

    /**
     * Syncs the button with the bound service, gives focus to the connect tile for remote-control
     * navigation, and reconnects once after an idle disconnect when auto reconnect is on.
     */
    override fun onResume() {
        super.onResume()
        try {


            // On the first resume the service may not be bound yet; the serviceInterface observer
            // repaints once it binds.
            if (viewModel.vpnServiceConnection.serviceInterface.value != null) {
                updateConnectionState(
                    viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var rootView = findCachedViewById(R.id.connect) as LinearLayout
        rootView.requestFocus()

        // Opens the same user_acc_pref file that other code here opens with MODE_PRIVATE; this
        // method only ever clears the idle flag.
        val prefs = requireContext().getSharedPreferences(
            "user_acc_pref",
            Context.MODE_MULTI_PROCESS
        )
        var isAutoConnect = PreferenceUtils.getBooleanPreference(
            requireContext(),
            "auto_reconnect",
            false
        )

        if (isAutoConnect) {
            try {
                // The flag is committed as false before onClick(null), so a later resume does not
                // reconnect again. If no service is bound, the !! throws into the catch and no
                // reconnect happens.
                val idleDisconnected = prefs.getBoolean("is_idle_disconnect", false)
                if (idleDisconnected) {
                    if ((!viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected())) {
                        prefs.edit().putBoolean("is_idle_disconnect", false)
                            .commit()
                        onClick(null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setNavigationMenuCallback(callback: NavigationMenuCallback) {
        navigationMenuCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // A television UI mode sets isDarkMode, and that flag later skips ads, the feedback dialog
        // and the service status sheet.
        var uiModeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isDarkMode = true
        }
        // Registers receiver for the app's connection status action. From API 33 on, a registered
        // receiver has to declare whether it is exported, and RECEIVER_NOT_EXPORTED blocks
        // broadcasts from other apps.
        if (context != null) {
            val intentFilter = IntentFilter("com.xcomplus.vpnconnectionReceiver")
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                context?.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                context?.registerReceiver(receiver, intentFilter)
            }
        }
        // The receiver reads the account type from this file.
        preferences = requireContext().getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        (findCachedViewById(R.id.connect) as LinearLayout).setOnClickListener(this)
        (findCachedViewById(R.id.location_layout) as LinearLayout).setOnClickListener { viewModel.setDaysLeft(2) }
        (findCachedViewById(R.id.premium_layout) as LinearLayout).setOnClickListener {
            premiumDialog.show(childFragmentManager, premiumDialog.tag)
        };
        (findCachedViewById(R.id.menu) as ImageView).setOnClickListener { navigationMenuCallback?.navigationMenuSelection() }
        findCachedViewById(R.id.readStatus)?.setOnClickListener(app.callbacks.DialogClickListener(this, 2))
        (findCachedViewById(R.id.purchase_premium) as LinearLayout).setOnClickListener { lifecycleScope.launch {
            delay(300)
            premiumDialog.show(childFragmentManager, premiumDialog.tag)
        } }



        (findCachedViewById(R.id.location_layout) as LinearLayout).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (findCachedViewById(R.id.location_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_connect_bg_outer_2_green)
            } else {
                (findCachedViewById(R.id.location_layout) as LinearLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_connect_bg_outer_2)
            }
        }
        (findCachedViewById(R.id.location_layout) as LinearLayout).setOnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                // The menu key moves focus from the location tile to the connect tile; returning
                // true consumes the key.
                focusConnectButton()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        (findCachedViewById(R.id.connect) as LinearLayout).setOnKeyListener { view, i, keyEvent ->
            return@setOnKeyListener false
        }
        (findCachedViewById(R.id.connect) as LinearLayout).setOnFocusChangeListener { view, b ->
            updateConnectionState(viewModel.vpnServiceConnection.serviceInterface.value?.isConnected() == true)
        }



        // Every observer below is bound to viewLifecycleOwner, so it stops when the view is
        // destroyed.
        observeViewModel()
        // The place picked on the locations tab shows on the location tile.
        viewModel.displayedCountriesLive.observe(viewLifecycleOwner, app.callbacks.UiStateObserver(this, 1))
        // Each account refresh redraws the plan banner; a free account is shown the premium info sheet once.
        viewModel.premiumShownLive.observe(viewLifecycleOwner, app.ui.listeners2.ObserverAdapter(this, 0))

        // A null value (service unbound) leaves the UI unchanged, and the isAdded check skips
        // repainting while the fragment is detached.
        viewModel.vpnServiceConnection.serviceInterface.observe(viewLifecycleOwner) { vpnServer ->
            if (vpnServer != null) {
                if (isAdded) {
                    updateConnectionState(vpnServer.isConnected())
                }
            }
        }

        // Draws the plan banner from stored preferences, and can also disconnect a running session
        // when days left is negative.
        setTrialStatus()

        viewModel.serversLive.observe(viewLifecycleOwner) { vpnServerList ->

        }

        // Once the VPN service is bound, auto connect (when enabled) connects.
        viewModel.vpnServiceConnection.serviceBound.observe(viewLifecycleOwner, app.ui.listeners2.FragmentCallback(this, 0))
        // On API 33 and later this asks for POST_NOTIFICATIONS at most once, because
        // is_notification_asked is stored right after the request is launched, whatever the user
        // answers.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (!shouldShowRequestPermissionRationale("112") && !PreferenceUtils.getBooleanPreference(
                    context,
                    "is_notification_asked",
                    false
                ) &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2
            ) {
                try {
                    val permissionNotificationState =
                        ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS)
                    if (permissionNotificationState != PackageManager.PERMISSION_GRANTED) {
                        connectLauncher
                            .launch(Manifest.permission.POST_NOTIFICATIONS)
                        PreferenceUtils.setBooleanPreference(
                            context,
                            "is_notification_asked",
                            true
                        )
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        viewModel.plansLive.observe(viewLifecycleOwner) { apiResponseModel ->

        }
    }


    /**
     * Registered while the fragment is constructed, as result launchers must be; the permission
     * result is ignored.
     */
    private val connectLauncher : ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { result: Boolean? -> }

    /**
     * Assigned in onAttach; a launch that returns RESULT_OK leads to onActivityResultOk.
     */
    lateinit var permissionLauncher : ActivityResultLauncher<Intent>


    /**
     * Handles connection status broadcasts. Code 200 repaints as connected, shows an interstitial
     * ad when one is enabled, starts the chronometer and stores connected_time. Codes 6000 and
     * 6003 show a toast. Every code other than 200 and 502 then stops the timer and repaints as
     * disconnected.
     */
    val receiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val reason = intent?.getStringExtra("reason")
            // A missing code extra reads as -1, which takes the disconnected path; a null intent
            // throws on the !!.
            val newStatusCode = intent?.getIntExtra("code", -1)!!

            var loc = PreferenceUtils.getStringPreference(requireContext(), "pref_user_country")

            var fadEnabled =
                PreferenceUtils.getBooleanPreference(requireContext(), "is_fad_enabled", false)
            var adEnabled =
                PreferenceUtils.getBooleanPreference(requireContext(), "is_ad_enabled", false)
            var accountType =
                preferences.getString("pref_account_type", "xx")
            if (newStatusCode == 200) {
                // Ad precedence: is_ad_enabled wins over is_fad_enabled, and TV mode skips ads
                // while still repainting as connected.
                if (adEnabled && !isDarkMode) {
                    updateConnectionState(true)
                    showInterstitialAdsAndroid.showAd()
                } else if (fadEnabled && !isDarkMode) {
                    updateConnectionState(true)
                    showFANInterstitialAds.showAd();
                } else {
                    updateConnectionState(true)
                }
                mBinding.chronometer.visibility = View.VISIBLE
                // Setting the base to the current elapsed time makes the timer start at 0.
                // connected_time holds wall-clock millis, so refreshConnectionState can rebuild
                // the timer after the view is recreated.
                mBinding.chronometer.base = SystemClock.elapsedRealtime()
                mBinding.chronometer.start()
                PreferenceUtils.setStringPreference(
                    context,
                    "connected_time",
                    System.currentTimeMillis().toString()
                )
            } else {
                try {
                    if (newStatusCode == 6000) {
                        viewModel.setConnectionFailed(true)
                        Toast.makeText(context, "Failed to establish connection, Try again", Toast.LENGTH_SHORT).show()
                    } else if (newStatusCode == 6003) {
                        // A timeout is flagged as a failed connection only when a network is
                        // available; without one, only the toast shows.
                        if (AppUtils.isNetworkAvailable(context!!)) {
                            viewModel.setConnectionFailed(true)
                        }
                        Toast.makeText(context, "Connection Timed out, Try again", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                }
            }
            // This second pass is separate from the first. Code 200 clears the failure flag, 502
            // leaves the UI alone, and any other code (6000, 6003, -1 and so on) stops the
            // chronometer and repaints as disconnected.
            if (newStatusCode == 200) {
                try {
                    viewModel.setConnectionFailed(false)
                } catch (e: Exception) {
                }
            } else if (newStatusCode == 502) {
            } else {
                try {
                    mBinding.chronometer.stop()
                    updateConnectionState(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * A single dialog instance is reused, and its visibility checks stop it from being shown
     * twice.
     */
    private val serviceStatus: ServiceStatusDialog = ServiceStatusDialog()

    val premiumDialog: PremiumDialog = PremiumDialog()

    /**
     * Protocol keys other than "vpn" and "vpnpf" start through ConnectVpnJob on an IO coroutine.
     * Those two start through ConnectVpnTask with the stored details. A missing preference counts as "vpn".
     */
    /** The VPN consent was granted: the tunnel starts as it does when consent was already given. */
    fun onActivityResultOk() = startConnectVpn()
    /**
     * Alias of onActivityResultOk, so both entry points start the tunnel the same way.
     */
    fun onPermissionGranted() = onActivityResultOk()

    /**
     * Reads server_type and pref_ip_log each time it is called. On the job path the protocol
     * string is passed as ConnectVpnJob's host argument; "vpn" and "vpnpf" go to ConnectVpnTask
     * instead.
     */
    fun startConnectVpn() {
        var selectedProtocol =
            PreferenceUtils.getStringPreference(context, "server_type") ?: "vpn"
        var ipLogEnabled = PreferenceUtils.getBooleanPreference(
            context,
            "pref_ip_log",
            false
        )
        if (selectedProtocol != "vpn" && selectedProtocol != "vpnpf") {
            // The coroutine runs in an unscoped CoroutineScope on the IO dispatcher, so it is not
            // cancelled with the fragment.
            CoroutineScope(Dispatchers.IO).launch {
                ConnectVpnJob.run(this@NewHomeFragment, selectedProtocol, ipLogEnabled)
            }
        } else {
            app.callbacks.ConnectVpnTask(viewModel, selectedProtocol, ipLogEnabled).execute()
        }
    }



    /**
     * Toggles the connection. The tile is made unclickable first to block repeat taps. Each branch
     * that neither connects nor disconnects makes it clickable again, and updateConnectionState
     * restores connectButton once a state arrives.
     */
    override fun onClick(v: View?) {
        (findCachedViewById(R.id.connect) as LinearLayout).isClickable = false



        connectRequested = v == null
        val preferenceGetData = context?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        var accountType = preferenceGetData?.getString("pref_account_type", null)


        // setTrialStatus writes "00" to this key for an expired plan, so that value still counts
        // as a selected location here.
        val lastSelectedLocation = PreferenceUtils.getStringPreference(
            viewModel.getApplication<Application>(),
            "pref_last_selelcted_country"
        )
        if (lastSelectedLocation == null) {
            Toast.makeText(context, "Please select country to proceed", Toast.LENGTH_SHORT)
                .show()
            viewModel.setDaysLeft(2)

            (findCachedViewById(R.id.connect) as LinearLayout).isClickable = true
            return
        }

        // When connected, the pulse runs, and after 1 s ReviewPromptJob runs on the main thread.
        // It repaints as disconnected and may prompt for a review or feedback. After another 200
        // ms the service is told to disconnect.
        if (viewModel.vpnServiceConnection.serviceInterface.value != null && viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()) {
            mBinding.pulsator.setCount(5)
            mBinding.pulsator.setDuration(1500)
            mBinding.pulsator.start()

            // ReviewPromptJob measures the session from the chronometer base; stopping the
            // chronometer leaves that base unchanged, so the measured length is kept.
            CoroutineScope(Dispatchers.IO).launch {
                delay(1000)
                withContext(Dispatchers.Main) {
                    ReviewPromptJob.run(this@NewHomeFragment)
                }

                delay(200)
                viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
            }

        } else {

            // A newer version code from the server blocks connecting from this build
            if (viewModel.latestVersionCode > 64)
            {
                // Both buttons only dismiss the dialog, and the tile is made clickable again so
                // the user can retry.
                MaterialDialog.Builder(activity!!)
                    .setMessage(
                        Html.fromHtml(
                            "This version of Orbit Link has no longer supported. Please update the latest version to connect VPN"
                        ),
                        TextAlignment.START
                    )
                    .setCancelable(true)
                    .setPositiveButton("Update")
                    { dialog1, _ ->
                        dialog1.dismiss()
                    }
                    .setNegativeButton("Cancel")
                    { dialog, _ ->
                        dialog.dismiss()
                    }
                    .build()
                    .show()
                (findCachedViewById(R.id.connect) as LinearLayout).isClickable = true
            } else {
                if (AppUtils.isNetworkAvailable(
                        context
                    )
                ) {
                    val userPrefs = activity?.getSharedPreferences(
                        "user_acc_pref",
                        Context.MODE_PRIVATE
                    )!!
                    val isFadEnabled = PreferenceUtils.getBooleanPreference(
                        context,
                        "is_fad_enabled",
                        false
                    )
                    val isAdEnabled = PreferenceUtils.getBooleanPreference(
                        context,
                        "is_ad_enabled",
                        false
                    )
                    // A missing phone number reads as empty. With pref_user_log on, an empty
                    // number shows a registration notice instead of connecting.
                    val phoneNumber = userPrefs.getString("pref_phone_number", "")!!


                    val showReg = PreferenceUtils.getBooleanPreference(
                        context,
                        "pref_user_log",
                        false
                    )
                    // The stored region name is only used in the notice text; "selected region"
                    // stands in when it is unset.
                    val region = PreferenceUtils.getStringPreference(
                        context,
                        "pref_region"
                    ) ?: "selected region"
                    if (showReg && phoneNumber.isEmpty()) {
                        // In TV mode the notice is an InfoDialog that tells the user to register
                        // in the mobile app; otherwise a MaterialDialog offers a proceed button.
                        if (isDarkMode) {
                            val dialog = InfoDialog(
                                "",
                                Html.fromHtml(
                                    "VPN's are perfectly legal to use in " + region + ", although the government has made user data collection mandatory. \n" +
                                            "Open Orbit mobile app -> Select the same location and register your details then continue"
                                ).toString()
                                ,null
                            )
                            dialog.setPositiveButton("Ok") { true }
                            dialog.show(requireActivity().supportFragmentManager)
                        } else {
                            MaterialDialog.Builder(activity!!)
                                .setMessage(
                                    Html.fromHtml(
                                        "VPN's are perfectly legal to use in " + region + ", although the government has made user data collection mandatory. " +
                                                "<b>\n\nwe will not share your information or send spam.</b> \n"
                                    ),
                                    TextAlignment.START
                                )
                                .setCancelable(true)
                                .setPositiveButton("proceed", app.compat.CallbackDispatcher(this, 15))
                                .build()
                                .show()
                        }
                        (findCachedViewById(R.id.connect) as LinearLayout).isClickable = true
                    } else {

                        // The pulse here lasts 1800 ms per cycle, against 1500 ms when
                        // disconnecting; updateConnectionState stops it once a state arrives.
                        mBinding.pulsator.setCount(5)
                        mBinding.pulsator.setDuration(1800)
                        mBinding.pulsator.start()
                        println("connection  initiated")

                        // Starting the connection runs off the main thread: the region's server
                        // is fetched, then the VPN consent is asked or startConnectVpn runs.
                        CoroutineScope(Dispatchers.IO).launch {
                            connectVpnRegionSuspend(false, false)
                        }
                    }
                } else {
                    (findCachedViewById(R.id.connect) as LinearLayout).isClickable = true
                    Toast.makeText(
                        context,
                        "No network available",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        }
    }


    /**
     * Returns the cached view, or finds it under getView and caches it. When the view hierarchy
     * does not exist or the id is absent, it returns null and caches nothing, so a later call
     * tries again. Callers that cast with "as" throw on that null.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            val rootView = getView() ?: return null
            view = rootView.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    /**
     * Used by the location tile's menu-key handler to move focus back to the connect tile.
     */
    fun focusConnectButton() {
        (findCachedViewById(R.id.connect) as LinearLayout).requestFocus()
    }


    /**
     * Resyncs the UI with the controller and restores the timer from "connected_time". It also
     * writes the state to ConnectionStore: 1 for connected, 0 for disconnected.
     */
    fun refreshConnectionState() {
        val connectionStore = ConnectionStore(context)


        // Reads the live state only while a service is bound; otherwise isConnectedFlag keeps its
        // earlier value.
        if (viewModel.vpnServiceConnection.serviceInterface.value != null) {
            try {
                isConnectedFlag = viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()
                AppConstants.vpnConnected
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        if (isConnectedFlag) {
            updateConnectionState(true)
            connectionStore.setConnected(1)
            mBinding.chronometer.visibility = View.VISIBLE
            val elapsedRealtime = SystemClock.elapsedRealtime()
            var timeWhenStopped = 0L
            try {
                // Works out the seconds since connected_time. For example, a stored 1,000,000 ms
                // with now at 1,090,000 ms gives (1,000,000 − 1,090,000) / 1000 = −90, which the
                // next line flips to 90. A missing or non-numeric value throws and leaves 0, so
                // the timer restarts at 0.
                timeWhenStopped = ((Date(PreferenceUtils.getStringPreference(
                    context,
                    "connected_time"
                )!!.toLong()).time) - Date(System.currentTimeMillis()).time) / 1000
                if (timeWhenStopped < 0) timeWhenStopped *= -1.toLong()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Moves the base back by the elapsed seconds, so an elapsed value of 90 shows as
            // 01:30.
            mBinding.chronometer.base = elapsedRealtime - timeWhenStopped * 1000
            mBinding.chronometer.start()
        } else {
            updateConnectionState(false)
            // When disconnected, every notification this app has posted is cancelled as well.
            connectionStore.setConnected(0)
            (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            mBinding.chronometer.stop()
        }
    }


    /**
     * Repaints the connect views for the given state. Each call stops the pulse and makes
     * connectButton clickable. Errors are printed rather than thrown, so the broadcast and
     * observer callers need no guard.
     */
    fun updateConnectionState(isConnected: Boolean) {
        mBinding.connectButton.isClickable = true
        try {
            mBinding.pulsator.stop()

        } catch (e: Exception) {
        }
        try {
            if (isConnected) {
                mBinding.connectButton.backgroundTintList =
                    context?.let { ColorStateList.valueOf(ContextCompat.getColor(it, R.color.indicator_fill_color)) }

                mBinding.powerIcon.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_connect_power_icon_connected) })
                mBinding.connectionStatus.text = "Connected"
                mBinding.connectionStatus.setTextColor(ContextCompat.getColor(mBinding.connectionStatus.context, R.color.indicator_fill_color))
                // Focus is shown by contrast. When connected, a focused tile gets the plain outer
                // ring and an unfocused one the green ring; the disconnected branch does the
                // reverse.
                if ((findCachedViewById(R.id.connect) as LinearLayout).hasFocus()) {
                    mBinding.outerRing2.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_2)
                } else {
                    mBinding.outerRing2.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_2_green)
                }
                mBinding.outerRing1.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_1_green)
                mBinding.circleView.background = context?.let { ContextCompat.getDrawable(it, R.drawable.circle) }

            } else {
                mBinding.connectButton.backgroundTintList =
                    context?.let { ColorStateList.valueOf(ContextCompat.getColor(it, R.color.white)) }
                mBinding.powerIcon.setImageDrawable(context?.let { ContextCompat.getDrawable(it, R.drawable.ic_connect_power_icon) })
                try {
                    mBinding.chronometer.stop()
                } catch (e: Exception) {
                }
                // The label colour comes from the textColor attribute looked up on the label's
                // context; getColor returns the default 0 when the attribute is not found.
                val typedValue = TypedValue()
                val typedArray = mBinding.connectionStatus.context.obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.textColor))
                val color = typedArray.getColor(0, 0)
                typedArray.recycle()

                mBinding.connectionStatus.text = "Not Connected"
                mBinding.connectionStatus.setTextColor(color)

                if (!(findCachedViewById(R.id.connect) as LinearLayout).hasFocus()) {
                    mBinding.outerRing2.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_2)
                } else {
                    mBinding.outerRing2.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_2_green)
                }
                mBinding.outerRing1.background = ContextCompat.getDrawable(context!!, R.drawable.ic_connect_bg_outer_1)
                mBinding.circleView.background = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }







    /**
     * Scales the view down from 120% to its normal size on both axes together, with the default
     * duration.
     */
    fun animateScale(v: View) {
        val animatorX = ObjectAnimator.ofFloat(v, "scaleX", 1.2f, 1f)
        val animatorY = ObjectAnimator.ofFloat(v, "scaleY", 1.2f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX).with(animatorY)
        animatorSet.start()
    }

    /**
     * Uses a temporary CountryCodePicker to turn a name code such as "DE" into its flag drawable;
     * any exception in the lookup gives the generic location icon.
     */
    fun getCountryFlag(name: String?): Drawable? {
        return try {
            val codes = CountryCodePicker(context)
            codes.setCountryForNameCode(name)
            return codes.imageViewFlag.drawable
        } catch (e: Exception) {
            e.printStackTrace()
            ContextCompat.getDrawable(context!!, R.drawable.ic_location_drawable)
        }
    }


    companion object {
        const val REQUEST_CODE = 0
    }

    fun observeViewModel() {
        // The selected server's protocols become the protocol buttons.
        viewModel.serverInfoLive.observe(viewLifecycleOwner) { setupProtocolButtons(it) }

        // The status "200" or "sip" takes the same path as a tap with no view; any other value is
        // ignored.
        viewModel.autoConnectStatus.observe(viewLifecycleOwner, Observer { status: String? ->
            if ((context != null) && status != null) {
                if (status == "200" || status == "sip") {
                    onClick(null)
                }
            }
        })

        // A true value shows the service status sheet; a false value dismisses it, but only if it
        // is attached.
        viewModel.serverRepository.maintenanceLiveData.observe(viewLifecycleOwner, Observer { show: Boolean ->
            if (show) {
                showServiceStatus()
            } else if (serviceStatus.isAdded) {
                serviceStatus.dismiss()
            }
        })
    }

    /**
     * Not shown in TV mode, and not shown again while it is already visible.
     */
    fun showServiceStatus() {
        if (!isDarkMode) {
            if (!serviceStatus.isVisible) {
                serviceStatus.show(childFragmentManager, serviceStatus.tag)
            }
        }
    }


    /**
     * Reads the plan state from user_acc_pref and picks one of three banners: a free account, a
     * premium plan (plan id not "-1" and not a trial), or a trial. An expired premium plan also
     * resets the location to Fast Server and asks configRepository to choose a server.
     */
    fun setTrialStatus() {

        val user_acc_pref = context!!.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        daysLeft = user_acc_pref.getInt("pref_days_left", 0)
        // A missing pref_planid reads as "-1", which counts as having no plan.
        showPlans = user_acc_pref.getString("pref_planid", "-1") == "-1"

        accountType = user_acc_pref.getString("pref_account_type", null)
        val showPlans1 = user_acc_pref.getBoolean("pref_show_plan", false)
        val onlyDefault = user_acc_pref.getBoolean("only_default", true)

        // A stored value of either "trial" or "trail" forces the trial banner.
        if (accountType == "trial" || accountType == "trail") {
            showPlans = true
        }
        if (accountType == "free") {
            (findCachedViewById(R.id.purchase_premium) as LinearLayout).visibility = View.GONE

        }
        // A negative days-left hides the purchase tile and disconnects a live session, unless the
        // last location is "00" or unset. An unbound service throws into the catch and skips the
        // disconnect.
        if (daysLeft < 0) {
            (findCachedViewById(R.id.purchase_premium) as LinearLayout).visibility = View.GONE


            try {

                println("updating location 3")
                if (viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()) {
                    val lastlocatiocn = PreferenceUtils.getStringPreference(requireContext(), "pref_last_selelcted_country")
                    val lastName = lastlocatiocn ?: "00"

                    if (lastName != "00") {
                        viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
        if (accountType == "free") {
            (findCachedViewById(R.id.premium_title) as TextView).text = "Go Premium"
            (findCachedViewById(R.id.premium_message) as TextView).text = "No active plan found"
            (findCachedViewById(R.id.premium_message) as TextView).visibility = View.VISIBLE
            (findCachedViewById(R.id.premiumICon) as ImageView).setColorFilter(ContextCompat.getColor(context!!, R.color.indicator_fill_color), PorterDuff.Mode.SRC_IN);


            mBinding.locationName.text = "Fast Server"
            mBinding.locationFlag.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_location_drawable))
        }
        else if ((!showPlans)) {

            (findCachedViewById(R.id.premium_title) as TextView).text = "Premium User"
            // Only a positive count keeps the premium banner; 0 and negative values take the
            // expired branch.
            if (daysLeft > 0) {
                (findCachedViewById(R.id.premium_message) as TextView).text = "Validity ends in $daysLeft days"
                (findCachedViewById(R.id.premium_message) as TextView).visibility = View.GONE
                val icon = findCachedViewById(R.id.premiumICon) as ImageView
                icon.setColorFilter(ContextCompat.getColor(context!!, R.color.premium_tint_color), PorterDuff.Mode.SRC_IN);
            } else {
                (findCachedViewById(R.id.premium_title) as TextView).text = "Go Premium"
                (findCachedViewById(R.id.premium_message) as TextView).visibility = View.VISIBLE
                (findCachedViewById(R.id.premium_message) as TextView).text = "Your existing plan expired"
                val icon = findCachedViewById(R.id.premiumICon) as ImageView
                icon.setColorFilter(ContextCompat.getColor(context!!, R.color.indicator_fill_color), PorterDuff.Mode.SRC_IN);
                (findCachedViewById(R.id.premium_layout) as LinearLayout).background = ContextCompat.getDrawable(context!!, R.drawable.ic_bg_premium)

                // Storing "00" makes the location tile show Fast Server, and onClick still sees a
                // selected location.
                PreferenceUtils.setStringPreference(
                    context,
                    "pref_last_selelcted_country",
                    "00"
                )

                mBinding.locationName.text = "Fast Server"
                mBinding.locationFlag.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_location_drawable))

                // With no stored category, "All" is used when choosing a server for the expired
                // plan.
                val category = PreferenceUtils.getStringPreference(
                    viewModel.getApplication<Application>(),
                    "pref_last_selelcted_category"
                ) ?: "All"
                viewModel.configRepository.chooseServer(category, viewModel.countryList)
            }
        } else {
            (findCachedViewById(R.id.premium_title) as TextView).text = "Go Premium"
            if (daysLeft > 0) {
                (findCachedViewById(R.id.premium_message) as TextView).text = "Your trial plan ends in $daysLeft days"
                (findCachedViewById(R.id.premium_message) as TextView).visibility = View.VISIBLE
            } else {
                (findCachedViewById(R.id.premium_message) as TextView).text = "Your trial plan expired"
                (findCachedViewById(R.id.premium_message) as TextView).visibility = View.VISIBLE
            }
            (findCachedViewById(R.id.premiumICon) as ImageView).setColorFilter(
                ContextCompat.getColor(
                    context!!,
                    R.color.indicator_fill_color
                ), PorterDuff.Mode.SRC_IN
            );

        }
    }

    /**
     * Rebuilds the protocol segment: one button per protocol, labelled with protocolName. The
     * checked button is the one whose protocolValue matches pref_selected_protocol, or index 0 if
     * none matches. Tapping a button stores its value. Any failure is swallowed, including an
     * empty list where child 0 is missing, and the group stays as far as it was built.
     */
    fun setupProtocolButtons(response: ProtocolsList) {
        try {
            (mBinding.protocolGroup).removeAllViews()
            var selected = PreferenceUtils.getStringPreference(
                requireContext(),
                "pref_selected_protocol"
            ) ?: ""
            selectedPosition = 0
            for (i in 0 until response.protocols.size) {
                val radioButton = SegmentedControlButton(requireContext())
                radioButton.id = View.generateViewId()
                radioButton.text = response.protocols[i].protocolName

                // If several protocols share the stored value, the last one is checked, because
                // later indexes overwrite earlier ones.
                if (selected == response.protocols[i].protocolValue) {
                    selectedPosition = i
                }
                radioButton.setOnClickListener {
                    PreferenceUtils.setStringPreference(
                        requireContext(),
                        "pref_selected_protocol",
                        response.protocols[i].protocolValue
                    )

                    selectedPosition = i
                }
                // If styling throws, that button is left out of the group.
                try {


                    val normalDrawable: Drawable? = ContextCompat.getDrawable(
                        requireContext(),
                        android.R.drawable.screen_background_light_transparent
                    )
                    // A transparent system drawable replaces the radio circle, so only the segment
                    // background shows.
                    radioButton.buttonDrawable = normalDrawable
                    radioButton.minWidth = resources.getDimensionPixelSize(R.dimen._70sdp)
                    radioButton.minHeight = resources.getDimensionPixelSize(R.dimen._20sdp)
                    radioButton.background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.segment_control_button_bg)
                    radioButton.setTextColor(
                        ContextCompat.getColor(requireContext(), R.color.text_selector)
                    );


                    radioButton.gravity = Gravity.CENTER;

                    (mBinding.protocolGroup).addView(radioButton)
                } catch (ex: Exception) {
                }
            }
            println("Selected    $selectedPosition")
            ((mBinding.protocolGroup).getChildAt(selectedPosition) as RadioButton).isChecked =
                true

        } catch (e: Exception) {
        }
    }
}
