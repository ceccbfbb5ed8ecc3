/*
 * Shows the server location picker. Account flags are read from shared preferences, the
 * activity-scoped MainViewModel's server list state is observed, and one tab is built per server
 * category. Selecting a tab fills an expandable list with that category's servers, with code "00"
 * entries moved to the top. A search field narrows the current category by country name by
 * swapping the adapter's data in place. Choosing a server through selectServer stores it in
 * preferences and posts it back to the view model. Views are found through an id cache that
 * onDestroyView empties, and TV devices get a leanback tab layout and remote-control key
 * listeners.
 */
package com.valtavo.newvpn.ui.location

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.leanback.tab.LeanbackTabLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.valtavo.newvpn.ui.MainViewModel
import com.xcomplus.vpn.R

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import app.premium.PremiumDialogFragment
import app.network.PrefUtils
import app.binding.ExpandableListBinding

import java.util.Locale

import navigation.MainNavigationCallback

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.model.ServerData
import app.model.ServerResponse

import app.ui.listeners2.FragmentKeyListener

import app.locations.updateInitialServer
import app.locations.HiltLocationsFragment
import app.locations.LocationChildClickListener
import app.locations.LocationListAdapter
import app.locations.LocationsActionKeyListener
import app.locations.LocationsKeyListenerAlt
import app.locations.NavigationKeyListener
import app.locations.SearchKeyListener

/**
 * Hilt-injected fragment; its context is the Hilt fragment wrapper, which the tab handlers cast to
 * FragmentContextWrapper when building the adapter.
 */
@AndroidEntryPoint
class LocationsFragment : HiltLocationsFragment() {
    /**
     * Set from outside through setNavigationMenuCallback; the menu button dereferences it with !!,
     * so it must be set before the menu is tapped.
     */
    var navigationCallback: MainNavigationCallback? = null

    lateinit var mbinding: ExpandableListBinding

    lateinit var viewModel: MainViewModel

    /**
     * Recreated on every tab selection or reselection; filterServers checks isInitialized first,
     * but the selectedCountryLive observer and selectServer use it directly and would throw if no
     * tab had been selected yet.
     */
    lateinit var severListAdapter: LocationListAdapter

    /**
     * The list currently shown, which can be a filtered subset of serverData.
     */
    lateinit var serverDataViewList: ArrayList<ServerData>
    /**
     * Read from pref_days_left; exactly 0 shows the all-servers warning after a successful load.
     */
    var daysLeft= 0

    var isTvDevice: Boolean = false
    var onlyDefaults: Boolean = true
    var isFreeAccount: Boolean = true

    /** Failed server loads retried so far (one retry). */
    var unusedCounter = 0


    /**
     * Full sorted list for the selected category; the search filter always starts from this rather
     * than from the displayed list.
     */
    lateinit var serverData: ArrayList<ServerData>

    lateinit var tabLayout: TabLayout
    lateinit var serverResponse: ServerResponse


    fun setNavigationMenuCallback(mainActivity: MainNavigationCallback) {
        this.navigationCallback = mainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Television UI mode switches the fragment to the leanback tab layout and TV premium
        // dialog path.
        val uiModeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            isTvDevice = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mbinding = ExpandableListBinding.inflate(inflater, container, false)
        return mbinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; without clearing, a recreated view would
        // keep resolving ids to the old, detached views.
        _views.clear()
    }

    override fun onResume() {
        super.onResume()
        // Gives the server list initial focus for remote navigation; the !! throws if the list is
        // not in the layout.
        val expandableListView = findCachedView(R.id.all_servers) as ExpandableListView?
        expandableListView!!.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so server state and selections are shared with other screens of
        // the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        val upgradeTextView = findCachedView(R.id.warning_action) as TextView
        upgradeTextView.setOnClickListener { showPremiumDialog() }
        if (isTvDevice) {
            tabLayout = findCachedView(R.id.tvServerCategories) as LeanbackTabLayout
        } else {
            tabLayout = findCachedView(R.id.serverType) as TabLayout
        }

        // The flags below are resolved in order and later checks override earlier ones. For
        // example, daysLeft 10, plan id "5" and account type "trial" first give isFreeAccount
        // false and onlyDefaults false, and then the trial branch sets isFreeAccount true and
        // rereads onlyDefaults from only_default.
        val preferences =

            context!!.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)

        daysLeft = preferences.getInt("pref_days_left", 0)
        // A missing plan id defaults to "-1", so an account with no stored plan counts as free;
        // the comparison is case-sensitive.
        isFreeAccount = preferences.getString("pref_planid", "-1").equals("-1", false)
        onlyDefaults = preferences.getBoolean("only_default", true)

        // Expired or missing days force free, defaults-only mode and reset the stored country to
        // "00".
        if (daysLeft < 1) {
            isFreeAccount = true
            PrefUtils.setPrefString(context, "pref_last_selelcted_country", "00")
            onlyDefaults = true
        }
       var accountType:String? = preferences.getString("pref_account_type", null)

        if (isFreeAccount && onlyDefaults) {
            PrefUtils.setPrefString(context, "pref_last_selelcted_country", "00")
        }
        if (daysLeft > 0 && !isFreeAccount) {

            onlyDefaults = false
        }
        if (accountType != null && accountType == "free") {
            isFreeAccount = true
            onlyDefaults = true
        }

        if (accountType != null && accountType == "trial") {
            isFreeAccount = true
            onlyDefaults = preferences.getBoolean("only_default", true)
        }

        // LiveData delivers only while the view lifecycle is started, so the tab listener
        // registered later in this method is already in place when the first Success state adds
        // tabs.
        viewModel.serversState().observe(viewLifecycleOwner, { res ->
            when (res) {
                is ServerListState.Success ->
                    try {
                        // A null data or any failure while rebuilding is caught and printed,
                        // leaving the layout visibility changes done so far in place.
                        serverResponse = res.data!!
                        mbinding.swiperefresh.isRefreshing = false
                        mbinding.vpnContentLayout.visibility = View.VISIBLE
                        mbinding.loader.visibility = View.GONE
                        mbinding.errorLayout.visibility = View.GONE
                        mbinding.allServersWarning.visibility =
                            if (daysLeft == 0) View.VISIBLE else View.GONE

                        // Clearing first keeps a refresh from appending a second set of tabs.
                        tabLayout.removeAllTabs()
                        // Adding the first tab selects it, which fills the server list
                        for (categoryName in serverResponse.categoryData.keys) {
                            val tab: TabLayout.Tab = tabLayout.newTab()
                            val categoryView = layoutInflater.inflate(R.layout.category_item, null, true)
                            val textView: TextView = categoryView.findViewById(R.id.category)
                            // Tabs start with a white tint; the selection listener recolors the
                            // selected one and restores theme colors on unselect.
                            textView.background.setTint(Color.WHITE)
                            textView.text = categoryName
                            // The tab text is the category name and serves as the key into
                            // categoryData in the selection handlers.
                            tab.setText(categoryName)
                            tab.setCustomView(categoryView)
                            tabLayout.addTab(tab)
                        }
                    } catch (e: Exception) {
                        System.err.println(e.javaClass.name + ": " + e.message)
                    }
                is ServerListState.Loading -> {
                    mbinding.vpnContentLayout.visibility = View.GONE
                    mbinding.loader.visibility = View.VISIBLE
                    mbinding.errorLayout.visibility = View.GONE
                }
                is ServerListState.Error -> {
                    mbinding.vpnContentLayout.visibility = View.GONE
                    mbinding.loader.visibility = View.GONE
                    mbinding.serverReqError.text = res.message
                    mbinding.errorLayout.visibility = View.VISIBLE
                }
                else -> {}
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                println(tab.text.toString())
                (findCachedView(R.id.search) as EditText).setText("")
                val customView = tab.customView

                val textView: TextView = customView!!.findViewById(R.id.category)
                textView.background.setTint(
                    ContextCompat.getColor(
                        context!!, R.color.indicator_fill_color
                    )
                )
                textView.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                // The !! throws if the tab text is not a key of categoryData.
                val categoryServers = serverResponse.categoryData[tab.text.toString()]!!
                serverDataViewList = sortServers(categoryServers)
                serverData = serverDataViewList
                // The context must be the Hilt wrapper, or the cast throws.
                severListAdapter = context?.let {
                    LocationListAdapter(
                        serverDataViewList, it as FragmentContextWrapper, this@LocationsFragment, onlyDefaults
                    )
                }!!
                mbinding.expandableList.setAdapter(severListAdapter)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                val customView = tab.customView

                val textView: TextView = customView!!.findViewById(R.id.category)
                val typedValue = TypedValue()
                val theme = context!!.theme
                // The same TypedValue is reused for both attributes, which works because data is
                // copied out before the second resolve.
                theme.resolveAttribute(R.attr.textColor, typedValue, true)
                val textColor = typedValue.data
                theme.resolveAttribute(R.attr.cardBg, typedValue, true)
                val cardBg = typedValue.data
                textView.background.setTint(cardBg)
                textView.setTextColor(textColor)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Rebuilds the adapter from the category's full sorted list like onTabSelected,
                // but does not clear the search field or recolor the tab.
                val categoryServers = serverResponse.categoryData[tab.text.toString()]!!
                serverDataViewList = sortServers(categoryServers)
                serverData = serverDataViewList
                severListAdapter = context?.let {
                    LocationListAdapter(
                        serverDataViewList, it as FragmentContextWrapper, this@LocationsFragment, onlyDefaults
                    )
                }!!
                mbinding.expandableList.setAdapter(severListAdapter)
            }
        })
        val serverNameFilter = object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                try {
                    // Runs on every edit; exceptions are printed so a bad query cannot crash the
                    // screen.
                    filterServers(this@LocationsFragment, s.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        mbinding.inputField.addTextChangedListener(serverNameFilter)
        (findCachedView(R.id.swiperefresh) as SwipeRefreshLayout).setOnRefreshListener {
            // Pull-to-refresh reloads servers; the resulting states come back through the
            // serversState observer, which hides the spinner and rebuilds the tabs.
            viewModel.loadServers(true)

        }


        val layoutRef= findCachedView(R.id.premium_layout) as LinearLayout
        layoutRef.setOnClickListener {
            showPremiumDialog()

        }


        var menuView = findCachedView(R.id.menu) as ImageView
        menuView.setOnClickListener {
            navigationCallback!!.let {
                it.openNavigationMenu()
            }
        }


        viewModel.premiumShownLive.observe(viewLifecycleOwner) {
            // The dialog appears only for a nonzero daysLeft on an account not flagged free.
            if (daysLeft != 0 && (!isFreeAccount)) {
                showPremiumDialog()
            }
        }

        (findCachedView(R.id.serverType) as TabLayout).setOnKeyListener(LocationsActionKeyListener())
        var leftFocusables = ArrayList<View>()
        leftFocusables.add(findCachedView(R.id.search) as EditText)
        (findCachedView(R.id.tvServerCategories) as LeanbackTabLayout)
            .setOnKeyListener(LocationsKeyListenerAlt())
        (findCachedView(R.id.tvServerCategories) as LeanbackTabLayout)
            .addFocusables(leftFocusables, View.FOCUS_LEFT, View.FOCUSABLES_ALL)
        var backwardFocusables = ArrayList<View>()
        backwardFocusables.add(findCachedView(R.id.search) as EditText)
        (findCachedView(R.id.tvServerCategories) as LeanbackTabLayout)
            .addFocusables(backwardFocusables, View.FOCUS_BACKWARD, View.FOCUSABLES_ALL)
        (findCachedView(R.id.tvServerCategories) as LeanbackTabLayout).doOnLayout {
            println("on layout")
        }


        findCachedView(R.id.search)!!.setOnKeyListener(FragmentKeyListener(this, 1))
        findCachedView(R.id.all_servers)!!.setOnKeyListener(NavigationKeyListener(this, 0))
        findCachedView(R.id.warning_action)!!.setOnKeyListener(SearchKeyListener(this, 0))


        // The child click listener receives this fragment; the group listener keeps at most one
        // group expanded.
        val listener = LocationChildClickListener(this)
        with(mbinding.expandableList) {
            setOnChildClickListener(listener)
            setOnGroupExpandListener(ExpandCollapseListener(this))
        }

        viewModel.selectedCountryLive.observe(viewLifecycleOwner) {
            // Updates which country the adapter highlights; the !! throws if the emitted country
            // has no code.
            severListAdapter.country = it.code!!
            severListAdapter.notifyDataSetChanged()
        }
        LinearLayoutManager(context)
    }


    /**
     * Case-insensitive substring match on country using Locale.ROOT, so "ger" matches "Germany";
     * entries with a null country are skipped. An empty query restores the full category list. The
     * adapter's data is replaced and refreshed rather than recreated, and when no adapter exists
     * yet only serverDataViewList changes.
     */
    private fun filterServers(fragment: LocationsFragment, query: String) {


        if (query.isNotEmpty()) {
            val filteredList = ArrayList<ServerData>()
            for (i in fragment.serverData) {
                if (i.country != null && (i.country!!.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT), false)))
                    filteredList.add(i)
            }
            fragment.serverDataViewList = filteredList

            if (fragment::severListAdapter.isInitialized) {
                fragment.severListAdapter.let {
                    it.data = fragment.serverDataViewList
                    it.notifyDataSetChanged()
                }
            }
        } else {
            if (fragment::severListAdapter.isInitialized) {
                fragment.severListAdapter.let {
                    fragment.serverDataViewList = fragment.serverData
                    it.data = fragment.serverData
                    it.notifyDataSetChanged()
                }
            }
        }
    }

    // Puts the default ("00") servers at the top of the list
    fun sortServers(serverData: ArrayList<ServerData>): ArrayList<ServerData> {
        // Each "00" entry is inserted at index 0, so several defaults end up in reverse order: [A,
        // 00a, B, 00b] becomes [00b, 00a, A, B]. Other entries keep their order, and an empty
        // input returns an empty list.
        val finalList = ArrayList<ServerData>()
        if (serverData.size > 0) {
            for (i in  serverData.iterator()) {
                if (i.code.equals("00", false)) {
                    finalList.add(0, i)
                    // Each default entry also starts a separate IO coroutine calling
                    // updateInitialServer, which runs without waiting and is not tied to the
                    // fragment lifecycle.
                    CoroutineScope(Dispatchers.IO).launch { updateInitialServer(i) }

                } else {
                    finalList.add(i)
                }
            }
            println(finalList)
        }
        return finalList
    }

    /**
     * TV devices go through MainViewModel's dialog helper. Elsewhere the single premiumDialog
     * instance is shown only when it is not already visible, so repeated taps do not stack copies.
     */
    fun showPremiumDialog() {

        if (isTvDevice) {
            MainViewModel.showPremiumDialog(childFragmentManager)
        } else {
            if (!premiumDialog.isVisible()) {
                premiumDialog.show(
                    getChildFragmentManager(),
                    premiumDialog.getTag()
                )


            }
        }

    }

    /**
     * position indexes into serverData.servers and must be in range. The choice is written to
     * preferences, posted to groupsLive for observers of the view model, and reflected in the
     * adapter's highlighted country and IP.
     */
    fun selectServer(serverData: ServerData, position: Int) {

        PrefUtils.setPrefString(context!!, "pref_last_selelcted_country", serverData.code)
        PrefUtils.setPrefString(context!!, "pref_last_selelcted_ip", serverData.servers[position].ip)
        PrefUtils.setPrefBoolean(context!!, "pref_user_log", serverData.userLog)
        PrefUtils.setPrefBoolean(context!!, "pref_ip_log", serverData.ipLog)
        PrefUtils.setPrefString(context!!, "pref_region", serverData.country)
        viewModel.groupsLive.postValue(serverData)
        viewModel.setDaysLeft(1)

        severListAdapter.country = serverData.code!!
        severListAdapter.lastSelectedIp = serverData.servers[position].ip!!
        severListAdapter.notifyDataSetChanged()

    }

    /**
     * Accordion behavior: expanding a group collapses the previously expanded one. For example,
     * expanding 2 and then 5 collapses 2 and records 5; the first expand calls collapseGroup(-1),
     * which matches no group.
     */
    class ExpandCollapseListener(private val expandableList: ExpandableListView) :
        ExpandableListView.OnGroupExpandListener {

        private var lastExpandedGroup = -1

        override fun onGroupExpand(groupPosition: Int) {
            if (groupPosition != lastExpandedGroup) {
                expandableList.collapseGroup(lastExpandedGroup)
            }

            lastExpandedGroup = groupPosition
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

    }

    /**
     * One dialog instance per fragment, reused across calls so its visibility check reflects the
     * shown copy.
     */
    private val premiumDialog : PremiumDialogFragment = PremiumDialogFragment()
    private val _views = mutableMapOf<Int, View>()

    /**
     * Returns null when the view is not created or the id is absent; misses are not cached, so a
     * later call retries the lookup.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = _views[id]
        if (cachedView == null) {
            cachedView = view?.findViewById(id) ?: return null
            _views[id] = cachedView
        }
        return cachedView
    }

}
