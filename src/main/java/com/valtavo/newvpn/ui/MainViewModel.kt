/*
 * Holds the state behind the home, locations and connection screens of a VPN client and exposes it
 * as LiveData. Construction reads saved account values, starts the first background load, formats
 * the saved expiry date, loads plans, checks the subscription, and subscribes to the server list,
 * the messaging token, server changes and an app broadcast; onCleared undoes the receiver and
 * server-change registrations. Server lists and plans come from saved JSON unless the user type is
 * "dev" or the call comes from a push, in which case they are fetched. Picking a server runs from
 * getSelectedRegions through findSelectedServer to buildServerAddress, and connectToServer logs
 * that address and saves the server's values to preferences.
 */
package com.valtavo.newvpn.ui

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.text.Html

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.google.firebase.messaging.FirebaseMessaging
import base.ClickListener as c_2

import app.network.PrefUtils
import app.network.NetUtils

import app.preferences.FirebaseDatabaseHelper

import com.google.gson.Gson

import app.repository.NotificationsRepository

import app.ui.LeanbackDialogFragment as MessageDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date

import app.model.PaymentResponse as ConnectionInfo
import app.model.PremiumData as ConnectionState
import app.model.ServersData as Country
import app.model.DeviceData as DeviceReport
import app.model.ServerEntry as GroupServer
import app.model.PremiumPlanResponse as PlansResponse
import app.model.Protocols as Protocol
import app.model.Region
import app.model.Server
import app.model.ServerData as ServerGroup
import app.model.ProtocolsList as ServerInfo
import app.model.ServersResponse
import com.valtavo.newvpn.ui.location.ServerListState

import app.api.ApiHandler
import app.api.ApiHandlerImpl
import app.api.ServersHandler

import login.LoginApiHandler as LoginRepository
import login.LoginApiHandlerImpl as LoginRepositoryImpl

import app.callbacks.InitialLoadJob
import app.callbacks.TokenCompleteListener
import app.callbacks.UiStateObserver
import app.callbacks.VpnStatusObserver

import app.hilt.AppEventReceiver
import app.hilt.DeviceIdHelper
import app.hilt.VpnServiceConnection

import app.norlelix.ConnectionStore as ConnectionLogDatabase
import app.norlelix.DbSchema as DatabaseContract
import app.norlelix.VpnDatabase as DatabaseHelper

import app.locations.ServerRepository

class MainViewModel(
    vpnConnection: VpnServiceConnection,
    apiHandler: ApiHandlerImpl,
    application: Application,
    loginApiHandler: LoginRepositoryImpl,
    serversHandler: ServersHandler,
    serversHandlerNative: ServerRepository,
    notificationsRepository: NotificationsRepository
) : AndroidViewModel(application) {
    val vpnServiceConnection: VpnServiceConnection = vpnConnection
    val serverRepository: ServersHandler = serversHandler
    val configRepository: ServerRepository = serversHandlerNative
    val settingsRepository: NotificationsRepository = notificationsRepository
    var retryCount = 0
    val apiHandler: ApiHandler = apiHandler
    /** The same handler under the name the premium and payment screens use. */
    val vpnApi: ApiHandler get() = apiHandler
    val loginRepository: LoginRepository = loginApiHandler
    var groupsLive = MutableLiveData<ServerGroup>()
    var countriesLive = MutableLiveData<Country>()
    var regionsLive = MutableLiveData<Region>()
    val selectedGroupLive = MutableLiveData<ServerGroup>()
    val selectedCountryLive = MutableLiveData<ServerGroup>()
    val premiumStatusLive = MutableLiveData<Boolean>()
    val loadingLive = MutableLiveData<Boolean>()
    val eventReceiver: AppEventReceiver = AppEventReceiver(application)
    val daysLeftLive = MutableLiveData<Int>()
    val expiryDateLive = MutableLiveData<String>()
    val regionList: ArrayList<ServerGroup> = ArrayList()
    var countryList: List<Country> = ArrayList()
    val premiumShownLive = MutableLiveData<Boolean>()
    val serverInfoLive = MutableLiveData<ServerInfo>()
    /**
     * Read once at construction, so a name saved later is not seen through this field.
     */
    val username: String? =
        application.getSharedPreferences("user_acc_pref", 0)?.getString("pref_username", "")
    /**
     * Read once at construction from the app's default preferences file through PrefUtils.
     */
    var premiumShown: Boolean = PrefUtils.getBoolean(application, "isPremiumShown", false)
    val serversLive = MutableLiveData<ServersResponse>()
    val plansLive = MutableLiveData<PlansResponse>()
    /**
     * The same object as plansLive, so posting to one reaches observers of both names.
     */
    val plans: MutableLiveData<PlansResponse> get() = plansLive
    val preferences: SharedPreferences = application.getSharedPreferences("user_acc_pref", 0)
    /**
     * Assigned at the end of init to the very same objects as groupsLive, countriesLive and
     * regionsLive, so both names share observers.
     */
    var displayedGroupsLive: MutableLiveData<ServerGroup>
    var displayedCountriesLive: MutableLiveData<Country>

    @JvmField
    var displayedRegionsLive: MutableLiveData<Region>
    /**
     * Points at the repository's own selectedRegion LiveData, so it shows whatever the repository
     * posts there.
     */
    val countriesSource: MutableLiveData<Country>
    var connectionState: ConnectionState
    var connectionInfo: ConnectionInfo
    /**
     * Starts as "00:00" and is sent as the session time by rateUs.
     */
    var elapsedTime: String

    /** The newest app version code the service announced; 0 until one is known. */
    var latestVersionCode = 0

    /**
     * Kept in a field so onCleared can remove this exact instance; a new instance would not match
     * the registered one.
     */
    private val serverChangeObserver = UiStateObserver(this, 0)

    /** "200" or "sip" asks the home screen to connect. */
    val autoConnectStatus = MutableLiveData<String>()

    /** Whether the last connection attempt failed. */
    var connectionFailed = false
        private set

    fun setConnectionFailed(failed: Boolean) {
        connectionFailed = failed
    }

    init {
        val premiumStatus = MutableLiveData<Boolean>()
        val daysLeft = MutableLiveData<Int>()

        daysLeft.postValue(preferences.getInt("pref_days_left", 0))
        // A plan id of "-1" posts true, and "-1" is also what a missing id reads as; any other id
        // posts false.
        if (preferences.getString(
                "pref_planid",
                "-1"
            ).toString() == "-1"
        ) premiumStatus.postValue(true) else premiumStatus.postValue(false)
        try {
            // This try only catches failures while starting the coroutine; exceptions thrown
            // inside the job go to the coroutine scope, not to this catch.
            viewModelScope.launch(Dispatchers.IO, block = InitialLoadJob(this, null))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The expiry is in epoch milliseconds and is 0 when none is saved. It is formatted as
        // day-month-year in the device's default time zone.
        val expiry = preferences.getLong("pref_expirydate", 0)
        println(expiry)
        val timestamp = Timestamp(expiry)
        println(timestamp)
        val dfm = SimpleDateFormat("dd-MM-yyyy")
        println("Formatted ${dfm.format(timestamp)}")
        expiryDateLive.postValue(dfm.format(timestamp))
        loadPlans(false)
        observeSubscription()
        serversLive.observeForever(com.stripe.android.b_2(this, 2))
        try {
            // Errors while getting the messaging instance are swallowed, so construction goes on
            // without a token.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(this@MainViewModel))
        } catch (e: Exception) {
        }
        try {
            // Reuses the shared helper, creating and storing one on first use so later view models
            // find it.
            val helper = FirebaseDatabaseHelper.instance
                ?: FirebaseDatabaseHelper(application).also { FirebaseDatabaseHelper.instance = it }
            helper.startListening()
            helper.serverChangeReceiver.observeForever(serverChangeObserver)
        } catch (e: Exception) {
        }
        val filter = IntentFilter("com.xcomplus.vpn.MainReceiver")
        // From API 33, receivers registered at runtime must declare whether they are exported;
        // NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            eventReceiver.context.registerReceiver(eventReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            eventReceiver.context.registerReceiver(eventReceiver, filter)
        }
        eventReceiver.eventMessages.observeForever(VpnStatusObserver(this, 0))
        eventReceiver.serverListChanged.observeForever(UiStateObserver(this, 0))
        // These fields are assigned last, so code reached from the calls above runs while they are
        // still unset.
        displayedGroupsLive = groupsLive
        displayedCountriesLive = countriesLive
        displayedRegionsLive = regionsLive
        countriesSource = configRepository.selectedRegion
        connectionState = ConnectionState()
        connectionInfo = ConnectionInfo()
        elapsedTime = "00:00"
    }

    fun setDaysLeft(daysLeft: Int) {
        // postValue, so this may be called from any thread.
        daysLeftLive.postValue(daysLeft)
    }

    /**
     * Re-checks the subscription when the saved last_fetch_time is at least two whole hours old. A
     * missing or zero time skips the check.
     */
    fun refreshIfStale() {
        val lastfetch = preferences.getLong("last_fetch_time", 0)
        if (lastfetch > 0) {
            var shouldRefresh = false
            try {
                val dsd = Timestamp(lastfetch)
                val currentDate = Timestamp(System.currentTimeMillis())
                val oldD = Date(dsd.time)
                val newD = Date(currentDate.time)
                val diff = newD.time - oldD.time

                // Integer division truncates: 2 h 59 min gives 2 and triggers a refresh, while 1 h
                // 59 min gives 1 and does not.
                val diffHours = diff / (60 * 60 * 1000)

                if (diffHours >= 2) {
                    System.err.println("Difference in number of Hours  : $diffHours")
                    shouldRefresh = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (shouldRefresh) {
                observeSubscription()
            }
        }
    }

    fun reportDevice() {
        // The report carries only the device's unique id from DeviceIdHelper.
        val deviceReport = DeviceReport(DeviceIdHelper.getUniqueID(getApplication()))
        apiHandler.deleteDeviceList("", "", deviceReport)
    }

    companion object {
        @JvmStatic
        fun showPremiumDialog(fragmentManager: FragmentManager) {
            // Html.fromHtml(...).toString() turns the message into plain text for the dialog,
            // which has a single "Ok" button and is shown under the tag "dialog".
            val dialog = MessageDialog(
                "",
                Html.fromHtml("Please upgrade to premium plan to select premium servers, you can upgrade your plan from Nimbus mobile app.")
                    .toString(),
                null
            )
            dialog.addButton("Ok", c_2(1))
            dialog.show(fragmentManager, "dialog")
        }

        /**
         * Whether the saved country is closed to the account: only the fast-server entry "00" is
         * open to free accounts and to plans past their end (negative days), as ServerRepository
         * picks servers.
         */
        @JvmStatic
        fun isServerLocked(country: String, accountType: String?, daysLeft: Int): Boolean =
            country != "00" && (accountType == "free" || daysLeft < 0)
    }

    /**
     * Sends the rating of the connection info sheet: satisfied or not (by the checked button), the
     * numbers of the ticked options, the comment, the session time and the server's ip.
     */
    fun rateUs(
        comments: String,
        ip: String,
        country: String?,
        checkedId: Int,
        first: Boolean,
        second: Boolean,
        third: Boolean
    ) {
        // The ticked boxes become their numbers, e.g. first and third ticked give ["1", "3"].
        val options = ArrayList<String>()
        if (first) options.add("1")
        if (second) options.add("2")
        if (third) options.add("3")
        // Any other checked id, including none, counts as dissatisfied.
        val type = if (checkedId == com.xcomplus.vpn.R.id.satisfied) "satisfied" else "dissatisfied"
        apiHandler.submitFeedBack(type, options, comments, elapsedTime, ip)
    }

    /** Records when the server list was last received (epoch milliseconds). */
    fun setNextFetchUnixTime(fromPush: Boolean) {
        preferences.edit().putLong("servers_fetch_time", System.currentTimeMillis()).apply()
    }

    /**
     * Picks a server from the first group whose code is "00" and saves it as the current
     * selection. A server whose ip equals timeZone wins over the random pick, and the last such
     * match wins if several match. The group is posted to both selected LiveData. Returns null
     * when no group has code "00"; a null code throws.
     */
    fun selectServerFromGroups(
        timeZone: String?,
        groups: ArrayList<ServerGroup>
    ): GroupServer? {
        for (group in groups) {
            if (group.code!! == "00") {
                selectedGroupLive.postValue(group)
                // findSelectedServer and getSelectedRegions read these keys back, so they must be
                // written under the same names.
                PrefUtils.putString(getApplication(), "pref_last_selelcted_country", "00")
                val random = NetUtils.randomInRange(0, group.servers.size - 1)
                var chosenServer: GroupServer = group.servers[random]
                if (timeZone != null) {
                    group.servers.forEach { serverItem ->
                        if (serverItem.ip.equals(timeZone)) {
                            chosenServer = serverItem
                        }
                    }

                }
                PrefUtils.putString(
                    getApplication(),
                    "pref_last_selelcted_ip",
                    chosenServer.ip
                )
                PrefUtils.putData(
                    getApplication(),
                    "pref_user_log",
                    group.userLog
                )
                PrefUtils.putData(
                    getApplication(),
                    "pref_ip_log",
                    group.ipLog
                )
                PrefUtils.putString(
                    getApplication(),
                    "pref_region",
                    group.country
                )
                selectedCountryLive.postValue(group)
                return chosenServer
            }
        }
        return null
    }

    /**
     * Fetches plans for "dev" users or on a push; otherwise parses the saved "plans" JSON and
     * posts it, fetching only when nothing is saved. A missing user_type counts as "live". A parse
     * error is swallowed, so nothing is posted and nothing is fetched.
     */
    fun loadPlans(fromPush: Boolean) {
        val userType = PrefUtils.getString(getApplication(), "user_type") ?: "live"
        val isDev = userType == "dev"
        if (isDev || fromPush) {
            apiHandler.fetchPlans()
        } else {
            try {
                val plans = PrefUtils.getString(getApplication(), "plans")
                if (plans != null) {
                    val serversRepo = Gson().fromJson(plans, PlansResponse::class.java)
                    plansLive.postValue(serversRepo)
                } else {
                    apiHandler.fetchPlans()
                }
            } catch (e: Exception) {
            }
        }


    }

    /**
     * Returns the regions of the first country whose code matches the saved country, which
     * defaults to "00". Returns an empty list when there is no match or countryList is still
     * empty.
     */
    fun getSelectedRegions(): ArrayList<Region> {
        val lastSelectedCountry = PrefUtils.getString(
            getApplication(),
            "pref_last_selelcted_country"
        ) ?: "00"
        val lastselectedRegion = PrefUtils.getString(
            getApplication(),
            "pref_region"
        )
        println(countryList)
        val countryIndex = countryList.indexOfFirst {
            println(it)
            it.code.equals(lastSelectedCountry)
        }
        if (countryIndex == -1) return ArrayList()
        return countryList[countryIndex].regions

    }

    /**
     * Finds the region by saved "selected_region_code", then the server in it whose ip equals the
     * saved last ip. When no server matches, it uses the region's first server.
     */
    fun findSelectedServer(
        regions: ArrayList<Region>
    ): Server {
        var selectedRegion = PrefUtils.getString(getApplication(), "selected_region_code")
        if (selectedRegion == null) selectedRegion = ""

        val selectedRegionIndex = regions.indexOfFirst { it.regionId == selectedRegion }
        if (selectedRegionIndex != -1) {
            var lastSelectedIP = PrefUtils.getString(getApplication(), "pref_last_selelcted_ip")
            if (lastSelectedIP == null) lastSelectedIP = ""
            val selectedServer = regions[selectedRegionIndex].servers.indexOfFirst { it.serverIp == lastSelectedIP }
            if (selectedServer != -1) return regions[selectedRegionIndex].servers[selectedServer]
        }
        return regions[selectedRegionIndex].servers[0]
    }

    fun buildServerAddress(w: Server): String? {
        var selectedProtcol = PrefUtils.getString(getApplication(), "pref_selected_protocol")
        if (selectedProtcol == null) selectedProtcol = ""

        val settings = w.connectionSettings
        var hostPart = ""
        var port: Int = 0
        if (settings != null) {
            // Only the first comma-separated entry is used, split into host and port at ":".
            val entries = settings.split(",")
            val hostAndPort = entries[0].split(":")
            hostPart = "${hostAndPort[0]}:"
            port = hostAndPort[1].toInt()
        }

        // Protocol part inserted between host and port, empty when none applies
        var protocolPrefix = ""
        val info = w.controls
        if (info != null) {
            val fp = info.fp
            if (fp != null) {
                // When fp is present, its value and port replace the host and port taken from
                // connectionSettings.
                hostPart = fp.protocolValue!! + ":"
                port = fp.port!!.toInt()
            }
            if (w.serverType != "vpn") {
                info.protocols.forEach {
                    if (selectedProtcol == it.protocolValue) {
                        protocolPrefix = it.protocolValue!! + ":"
                    }
                }
                // Falls back to the first protocol when the saved choice matches none.
                if (protocolPrefix == "" && info.protocols.size > 0) {
                    protocolPrefix = info.protocols[0].protocolValue!! + ":"
                }
            }
        }

        return if (protocolPrefix != "") "$hostPart$protocolPrefix$port" else settings
    }

    /** Each server list that loadServers brings, fetched or cached, as the locations screen shows it. */
    fun serversState(): LiveData<ServerListState> = MediatorLiveData<ServerListState>().apply {
        // Both sources feed the same mapping, so the most recent post from either one wins. Each
        // call builds a new mediator, so callers should observe the one returned.
        val show = Observer<ServersResponse> { value = ServerListState.of(it) }
        addSource(serverRepository.serverListLiveData, show)
        addSource(serversLive, show)
    }

    /**
     * Same cache-or-fetch rule as loadPlans. Cached JSON from "servers" goes to serversLive, and a
     * fetch goes through serverRepository, whose serverListLiveData serversState also watches.
     */
    fun loadServers(fromPush: Boolean) {
        val userType = PrefUtils.getString(getApplication(), "user_type") ?: "live"
        val isDev = userType == "dev"
        if (isDev || fromPush) {
            serverRepository.getServerList(false)
        } else {


            try {
                val servers = PrefUtils.getString(getApplication(), "servers")
                if (servers != null) {
                    val serversRepo = Gson().fromJson(servers, ServersResponse::class.java)
                    serversLive.postValue(serversRepo)
                } else {
                    serverRepository.getServerList(false)
                }
            } catch (e: Exception) {
            }


        }
    }

    /**
     * Opens a new log store for each call. It saves the time, ip, key, built address and ping ip,
     * then stores the ip that findSelectedServer later matches.
     */
    fun connectToServer(sitem: Server) {
        val connectionLog = ConnectionLogDatabase(getApplication())
        val address = buildServerAddress(sitem)
        connectionLog.saveDetails(
            System.currentTimeMillis(), sitem.serverIp, sitem.key, address, sitem.pingIp
        )
        PrefUtils.putString(
            getApplication(),
            "fip",
            sitem.serverIp
        )
        PrefUtils.putString(
            getApplication(),
            "pref_last_selelcted_ip",
            sitem.serverIp
        )
        PrefUtils.putString(
            getApplication(),
            "server_type",
            sitem.serverType
        )
        if (sitem.relayUrl != null) {
            PrefUtils.putString(
                getApplication(),
                "relay_url",
                sitem.relayUrl
            )
        } else {
            PrefUtils.putString(
                getApplication(),
                "relay_url",
                sitem.relayUrl
            )
        }
        // Publishes this server's controls last, after the preferences are written.
        updateServerInfo(sitem)

    }

    /** After a purchase the account is validated again. */
    fun refresh() = observeSubscription()

    /**
     * Every call adds another forever observer to what getUserValidity returns; refresh and
     * refreshIfStale call it again to re-validate.
     */
    fun observeSubscription() {
        loginRepository.getUserValidity().observeForever(androidx.lifecycle.k_2(this, 1))
    }

    /**
     * Posts the server's controls to serverInfoLive, or an empty ServerInfo() when they are
     * missing.
     */
    fun updateServerInfo(sitem: Server) {
        val serverInfo = sitem.controls
        if (serverInfo != null) {
            // Info with an empty protocol list is published the same as missing info,
            // ServerInfo(), so observers handle a single empty state.
            if (serverInfo.protocols.isEmpty()) {
                serverInfoLive.postValue(
                    ServerInfo()
                )
            } else {
                serverInfoLive.postValue(
                    serverInfo
                )
            }

        } else {
            serverInfoLive.postValue(
                ServerInfo()
            )
        }
    }

    /**
     * Rebuilds the address from the saved country, region and server, then writes it to the
     * "network" column of row id 1. Any failure along the way, such as no saved region, is caught
     * and printed.
     */
    fun saveNetworkType(pubIP: ServerInfo, protocol: Protocol) {
        try {
            val address = buildServerAddress(
                findSelectedServer(
                    getSelectedRegions()
                )
            )
            val database: DatabaseHelper = ConnectionLogDatabase(getApplication())
            val values = ContentValues()
            values.put("network", address)

            // The store must be opened before db is used and closed after the update.
            database.open()
            database.db.update(DatabaseContract.DETAILS_TABLE, values, "id=?", arrayOf("1"))
            database.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Pairs with the registration in init; unregistering a receiver that was never registered
        // throws.
        eventReceiver.context.unregisterReceiver(eventReceiver)
        FirebaseDatabaseHelper.instance?.serverChangeReceiver?.removeObserver(serverChangeObserver)
    }
}
