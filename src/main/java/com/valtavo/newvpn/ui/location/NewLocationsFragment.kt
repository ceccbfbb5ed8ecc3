/*
 * Shows the VPN server locations as category tabs over an expandable list, with a search box,
 * account-based location locking and D-pad navigation for TV. A list from the view model's
 * serversLive becomes the tabs and the first category's list. Choosing a tab runs that category
 * through prepareServerList into a new adapter, and search narrows it further. Picking a location
 * saves it to preferences and asks the view model to connect. The fragment fields serverData (the
 * prepared list), serverDataViewList (what is on screen), severListAdapter and currentCategory are
 * shared by the observers and listeners, and isTvMode must be set in onCreate before onViewCreated
 * picks the tab layout.
 */
package com.valtavo.newvpn.ui.location

import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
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
import androidx.core.view.GravityCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.leanback.tab.LeanbackTabLayout
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.tabs.TabLayout
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.MainViewModel
import com.xcomplus.vpn.R

import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

import app.premium.PremiumDialogFragment
import app.network.PrefUtils
import app.network.NetUtils
import app.binding.ExpandableListBinding
import app.model.ServersData
import app.model.ServersResponse
import app.ui.listeners.MenuKeyListener
import app.ui.listeners2.KeyListenerForward
import app.ui.listeners2.KeyListenerBack
import app.locations.AccountStateObserver
import kotlin.jvm.internal.Ref
import app.locations.HiltNewLocationsFragment
import app.locations.NewLocationListAdapter as LocationListAdapter2
import app.locations.ServerClickListener
import app.locations.NewLocationsActionKeyListener
import app.locations.NewLocationsKeyListener
import app.locations.FetchServerTask
import app.sorting.SortingComparator
import app.navigation.MainNavigationCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewLocationsFragment : HiltNewLocationsFragment() {
    /**
     * Set once in onCreate from the system UI mode. It chooses the tab layout, the premium dialog
     * path and whether tab focus moves with navigation.
     */
    var isTvMode = false
    var daysLeft = 0
    private var unusedCount = 0
    /**
     * The initial values of onlyDefault and hasNoPlan are overwritten in onViewCreated from the
     * stored account preferences and passed into every adapter built afterwards.
     */
    var onlyDefault = true
    var hasNoPlan = true
    /**
     * Stays empty until a tab is selected. The adapter and any FetchServerTask created while the
     * first list is prepared therefore get an empty category on the first load, and the previously
     * selected category on later loads.
     */
    var currentCategory = ""
    lateinit var viewModel: MainViewModel
    private lateinit var mbinding: ExpandableListBinding
    private lateinit var serverResponse: ServersResponse
    /**
     * Holds the full prepared list for the current category. serverDataViewList is either this
     * same list or a filtered copy of it.
     */
    private lateinit var serverData: ArrayList<ServersData>
    private lateinit var tabLayout: TabLayout
    /**
     * Replaced by setNavigationMenuCallback and again by the serversLive observer each time a new
     * list arrives.
     */
    lateinit var navigationMenuCallback: MainNavigationCallback
        private set
    lateinit var serverDataViewList: ArrayList<ServersData>
    lateinit var severListAdapter: LocationListAdapter2
    /**
     * A single dialog instance is reused. showServerPicker checks isVisible so it is not shown
     * twice.
     */
    private val serverSelectDialog = PremiumDialogFragment()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val modeManager = activity!!.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (modeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION){
            isTvMode = true
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mbinding = ExpandableListBinding.inflate(inflater, container, false)
        return mbinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Gives the server list focus on every resume so D-pad input starts there.
        requireView().findViewById<ExpandableListView>(R.id.all_servers).requestFocus()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares the same MainViewModel instance as the
        // activity and any other fragment scoped the same way.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        requireView().findViewById<TextView>(R.id.warning_action).setOnClickListener {
            showServerPicker()
        }

        // Both tab layouts exist in the inflated view. Only the one chosen here receives tabs and
        // the selection listener.
        if (isTvMode){
            tabLayout = requireView().findViewById(R.id.tvServerCategories)
        }else{
            tabLayout = requireView().findViewById(R.id.serverType)
        }

        val settings: SharedPreferences = context!!.getSharedPreferences(
            "user_acc_pref",
            Context.MODE_PRIVATE
        )
        daysLeft = settings.getInt("pref_days_left", 0)
        // A missing plan id falls back to "-1" and so counts as no plan.
        hasNoPlan = settings.getString("pref_planid", "-1").equals("-1")
        onlyDefault = settings.getBoolean("only_default", true)
        var accountType = settings.getString("pref_account_type", null)

        // The checks below run in order and later ones override earlier ones. For example, plan id
        // "42" with account type "trial" first clears onlyDefault, then the trial branch sets
        // hasNoPlan back to true and re-reads onlyDefault from preferences. A null account type
        // matches neither "free" nor "trial".
        if (hasNoPlan && onlyDefault) {
            PrefUtils.setPrefString(
                context,
                "pref_last_selelcted_country",
                "00"
            )
        }

        if (!hasNoPlan)
            onlyDefault = false

        if (accountType.equals("free")) {
            hasNoPlan = true
            onlyDefault = true
        }

        if (accountType.equals("trial")) {
            hasNoPlan = true
            onlyDefault = settings.getBoolean("only_default", true)
        }

        // zeroValue is 0, so a negative day count triggers this branch and exactly zero days does
        // not. For example, daysLeft of -3 forces hasNoPlan and onlyDefault to true and resets the
        // stored country to "00".
        if (daysLeft < zeroValue) {
            hasNoPlan = true
            PrefUtils.setPrefString(
                context,
                "pref_last_selelcted_country",
                "00"
            )
            onlyDefault = true
        }

        viewModel.serverRepository.serverListLiveData.observe(viewLifecycleOwner) {
            // Runs before the status check, so the next fetch time is updated for failed fetches
            // as well.
            viewModel.setNextFetchUnixTime(false)
            // A fetched list is shown as the cached one is; a failed fetch keeps what is shown.
            if (it.status == 200) viewModel.serversLive.value = it
        }

        viewModel.serversLive.observe(viewLifecycleOwner) {
            serverResponse = it

            // Uses the first category key for the list shown before any tab exists. keys.first()
            // throws NoSuchElementException if categoryData is empty.
            val defaultLocationData = it.categoryData[it.categoryData.keys.first()]
            serverData = prepareServerList(defaultLocationData!!)
            serverDataViewList = serverData


            // The adapter is only rebuilt while the fragment is attached. The cast expects the
            // Hilt-wrapped fragment context.
            if (context != null) {
                severListAdapter = LocationListAdapter2(
                    serverDataViewList, context as FragmentContextWrapper, this,
                    onlyDefault = onlyDefault,
                    currentCategory = currentCategory
                )
                mbinding.expandableList.setAdapter(severListAdapter)
            }
            // The categories become the tabs, rebuilt for each list; adding the first selects it, which shows its list.
            tabLayout.removeAllTabs()
            for (categoryName in it.categoryData.keys) {
                // The TextView is inflated without a parent and becomes the tab's custom view. The
                // selection listener later reads R.id.category from it to restyle the tab.
                val customView = layoutInflater.inflate(R.layout.layout_category_item, null) as TextView
                customView.text = categoryName
                tabLayout.addTab(tabLayout.newTab().setText(categoryName).setCustomView(customView))
            }
            unusedCount = 1
        }

        // Adding tabs in the serversLive observer fires this listener, so the observer must have
        // set serverResponse before the first tab is added.
        tabLayout.addOnTabSelectedListener(
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                println(tab.text.toString())
                // Clearing the search view fires its text watchers, if any, before the new
                // category's list is built.
                requireView().findViewById<EditText>(R.id.search).setText("")
                val customView: View = tab.customView!!
                val textView = customView.findViewById<TextView>(R.id.category)
                val background: Drawable = textView.background
                background.setTint(ContextCompat.getColor(context!!, R.color.indicator_fill_color))
                textView.setTextColor(ContextCompat.getColor(context!!, R.color.white))

                // Tab text is the category key set when the tab was created, so the lookup finds
                // that category. The !! below throws if the lookup ever returns null.
                val currentServerData = serverResponse.categoryData[tab.text.toString()] as ArrayList<ServersData>?

                currentCategory = tab.text.toString()
                serverData = prepareServerList(currentServerData!!)
                serverDataViewList = serverData

                val serverListAdapter: LocationListAdapter2? =
                    context?.let { LocationListAdapter2(serverDataViewList, it as FragmentContextWrapper, this@NewLocationsFragment, onlyDefault = onlyDefault, currentCategory = currentCategory) }

                severListAdapter = serverListAdapter!!
                mbinding.expandableList.setAdapter(serverListAdapter)
            }

            // Restores the unselected look from theme attributes. A single TypedValue is reused,
            // so each colour is read from data right after its resolveAttribute call.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView: View = tab.customView!!
                val textView = customView.findViewById<TextView>(R.id.category)

                val typedValue = TypedValue()
                val theme: Resources.Theme = context!!.theme
                theme.resolveAttribute(R.attr.textColor, typedValue, true)
                val textColor = typedValue.data

                theme.resolveAttribute(R.attr.cardBg, typedValue, true)
                val buttonBgColor = typedValue.data

                textView.background.setTint(buttonBgColor)
                textView.setTextColor(textColor)
            }

            // Tapping the current tab rebuilds the list the same way as selecting it, including
            // the sort and any FetchServerTask launch, but does not clear the search or restyle
            // the tab.
            override fun onTabReselected(tab: TabLayout.Tab) {
                val currentServerData = serverResponse.categoryData[tab.text.toString()] as ArrayList<ServersData>?


                currentCategory = tab.text.toString()

                serverData = prepareServerList(currentServerData!!)

                serverDataViewList = serverData

                val serverListAdapter: LocationListAdapter2? =
                    context?.let { LocationListAdapter2(serverDataViewList, it as FragmentContextWrapper, this@NewLocationsFragment, onlyDefault = onlyDefault, currentCategory = currentCategory) }

                severListAdapter = serverListAdapter!!
                mbinding.expandableList.setAdapter(serverListAdapter)
            }
        })

        mbinding.inputField.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Filters on every edit. Exceptions are caught and printed, which covers typing
                // before the first list arrives, when the lateinit serverData is still unset and
                // reading it throws.
                override fun afterTextChanged(s: Editable?) {
                    try {
                        filterServers(s.toString())
                    } catch (ex: Exception) {
                        ex.printStackTrace()

                    }
                }
            }
        )

        // Pull-to-refresh forces a reload through the view model.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener {
            viewModel.loadServers(true)
        }

        requireView().findViewById<LinearLayout>(R.id.premium_layout).setOnClickListener {
            showServerPicker()
        }

        requireView().findViewById<ImageView>(R.id.menu).setOnClickListener {
            (requireActivity() as MainActivity).drawerLayout.openDrawer(GravityCompat.START)
        }

        // Each account refresh recomputes the plan flags and the account type (a started trial among them) before the lock checks below.
        val accountTypeRef = Ref.ObjectRef<String?>().apply { element = accountType }
        viewModel.premiumShownLive.observe(viewLifecycleOwner, AccountStateObserver(this, settings, accountTypeRef))
        viewModel.premiumShownLive.observe(viewLifecycleOwner) {
            // A missing stored country defaults to "00".
            var selectedCountry = settings.getString("pref_last_selelcted_country", "00")!!
            val premiumLayout = requireView().findViewById<LinearLayout>(R.id.premium_layout)
            // When the stored location is locked for this account, the selection falls back to
            // "00" both in memory and in preferences, and setDaysLeft(1) is called.
            if (MainViewModel.isServerLocked(selectedCountry, accountTypeRef.element, daysLeft)) {
                viewModel.setDaysLeft(1)
                selectedCountry = "00"
                PrefUtils.setPrefString(
                    requireContext(),
                    "pref_last_selelcted_country",
                    "00"
                )
            }

            // The premium layout is hidden on every account update, whatever the lock result.
            premiumLayout.visibility = View.GONE

            if(MainViewModel.isServerLocked(selectedCountry, accountTypeRef.element, daysLeft)) {
                premiumLayout.visibility = View.GONE
            }
        }

        // Both tab layouts get key listeners whatever the mode, since both views are looked up
        // from the same layout.
        requireView().findViewById<TabLayout>(R.id.serverType).setOnKeyListener(NewLocationsActionKeyListener())
        val leftFocusables = ArrayList<View>()
        leftFocusables.add(requireView().findViewById<EditText>(R.id.search))
        requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).setOnKeyListener(NewLocationsKeyListener())
        requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).addFocusables(leftFocusables, View.FOCUS_LEFT, View.FOCUSABLES_ALL)

        val backwardFocusables = ArrayList<View>()
        backwardFocusables.add(requireView().findViewById<EditText>(R.id.search))
        requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).addFocusables(backwardFocusables, View.FOCUS_BACKWARD, View.FOCUSABLES_ALL)
        requireView().findViewById<LeanbackTabLayout>(R.id.tvServerCategories).doOnLayout {
            println("on layout")
        }
        requireView().findViewById<EditText>(R.id.search).setOnKeyListener(MenuKeyListener(this, 1))
        requireView().findViewById<ExpandableListView>(R.id.all_servers).setOnKeyListener(KeyListenerForward(this, 1))
        requireView().findViewById<TextView>(R.id.warning_action).setOnKeyListener(KeyListenerBack(this, 1))

        mbinding.expandableList.setOnChildClickListener(ServerClickListener(this))
        // The single-expansion behaviour depends on one listener instance keeping the last
        // expanded group.
        mbinding.expandableList.setOnGroupExpandListener(GroupExpandListener(mbinding.expandableList))
        // The callback is rebuilt for each new list and captures it, so category indices always
        // come from the latest categoryData.
        viewModel.serversLive.observe(viewLifecycleOwner) {
            navigationMenuCallback = object: MainNavigationCallback {
                override fun onNavigate(direction: String) {
                    // Finds the selected tab's position among the category keys. If no tab is
                    // selected, the text becomes "null" and the index is -1, so neither "back" nor
                    // "next" does anything.
                    val index = it.categoryData.keys.indexOf(tabLayout.getTabAt(tabLayout.selectedTabPosition)?.text.toString())
                    val layoutTvMenu: LeanbackTabLayout = requireView().findViewById(R.id.tvServerCategories)
                    when(direction) {
                        "down" -> {
                            focusServerList()
                        }
                        "back" -> {
                            // With three categories and index 2, "back" moves to 1. With index 0
                            // it does nothing, so navigation stops at the first tab.
                            if (index <= (it.categoryData.size-1) && index > 0) {
                                tabLayout.setScrollPosition(index-1,0f,true);
                                focusServerList()
                                if (isTvMode){
                                    layoutTvMenu.requestFocus()
                                    (layoutTvMenu.getChildAt(0) as ViewGroup).getChildAt(index-1)?.requestFocus()
                                }

                            }

                        }
                        "next" -> {
                            // With three categories and index 0, "next" moves to 1. With index 2
                            // it does nothing, so navigation stops at the last tab.
                            if (index >= 0 && index < (it.categoryData.size-1)) {
                                tabLayout.setScrollPosition(index+1,0f,true);
                                focusServerList()
                                if (isTvMode){
                                    layoutTvMenu.requestFocus()
                                    (layoutTvMenu.getChildAt(0) as ViewGroup).getChildAt(index+1)?.requestFocus()
                                }
                            }
                        }
                        "menu" -> {
                            (requireActivity() as MainActivity).drawerLayout.openDrawer(GravityCompat.START)
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches a case-insensitive substring of the country name. For example, "ger" keeps
     * "Germany", and entries with a null country are dropped. An empty query puts the full
     * prepared list back.
     */
    private fun filterServers(query: String) {
        if (query.isNotEmpty()) {
            val filteredList = arrayListOf<ServersData>()
            serverData.forEach {
                if (it.country != null && it.country!!.lowercase().contains(query.lowercase())) {
                    filteredList.add(it)
                }
            }
            serverDataViewList = filteredList
            // Before the first adapter exists, only serverDataViewList is updated.
            if (this::severListAdapter.isInitialized) {
                severListAdapter.apply {
                    data = serverDataViewList
                    notifyDataSetChanged()
                }
            }
        } else {
            if (this::severListAdapter.isInitialized) {
                severListAdapter.apply {
                    serverDataViewList = serverData
                    data = serverDataViewList
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Lets an outside object receive navigation events until the next server list replaces it.
     */
    fun setNavigationMenuCallback(mainActivity: MainNavigationCallback) {
        navigationMenuCallback = mainActivity
    }

    /**
     * Sorts the given category list in place, so the list stored in serverResponse is reordered
     * too. It then copies the entries into a new list with every "00" entry inserted at index 0.
     * An empty input returns an empty list without sorting.
     */
    fun prepareServerList(currentServerData: ArrayList<ServersData>): ArrayList<ServersData> {
        val serversList: ArrayList<ServersData> = arrayListOf()

        if(currentServerData.isNotEmpty()) {
            currentServerData.sortWith(SortingComparator(5))
            for (svdata in currentServerData) {
                // The "00" entry is always pinned to the top of the list
                if (svdata.code.equals("00")) {
                    serversList.add(0, svdata)
                    // A FetchServerTask is launched on the IO dispatcher for the "00" entry each
                    // time a list is prepared, which happens on every load, tab selection and
                    // reselection.
                    CoroutineScope(Dispatchers.IO).launch(block = FetchServerTask(this, svdata, currentCategory))
                } else {
                    serversList.add(svdata)
                }
            }
            println(serversList)
        }
        return serversList
    }

    /**
     * On TV the view model shows its own premium dialog. Otherwise the shared dialog instance is
     * shown only if it is not already visible.
     */
    fun showServerPicker() {
        if (isTvMode) {
            MainViewModel.showPremiumDialog(childFragmentManager)
        }else {
            if (!serverSelectDialog.isVisible) {
                serverSelectDialog.show(childFragmentManager, serverSelectDialog.tag)
            }
        }
    }
    /**
     * childPosition indexes the country's regions. One server in that region is picked at random,
     * and the country, server address, category, log flags, region code and country name are saved
     * to preferences before the view model connects. The adapter then gets the new country, region
     * and category to mark the selection.
     */
    fun selectServer(serverData: ServersData, childPosition: Int) {
        PrefUtils.setPrefString(context!!, "pref_last_selelcted_country",serverData.code)
        // The upper bound is the last valid server index of the region.
        val serverIndex = NetUtils.randomInRange(0, serverData.regions[childPosition].servers.size-1)
        PrefUtils.setPrefString(context!!, "pref_last_selelcted_ip", (serverData.regions[childPosition].servers)[serverIndex].serverIp)
        PrefUtils.setPrefString(context!!, "pref_last_selelcted_category", currentCategory)
        PrefUtils.setPrefBoolean(context!!, "pref_user_log", serverData.userLogEnabled)
        PrefUtils.setPrefBoolean(context!!, "pref_ip_log", serverData.ipLogEnabled)
        PrefUtils.setPrefString(context!!, "selected_region_code", serverData.regions[childPosition].regionId)
        PrefUtils.setPrefString(context!!, "pref_region", serverData.country)
        // postValue delivers on the main thread later, so observers of these values see them after
        // this method returns.
        viewModel.countriesLive.postValue(serverData)
        viewModel.regionsLive.postValue(serverData.regions[childPosition])
        viewModel.connectToServer((serverData.regions[childPosition].servers)[serverIndex])
        viewModel.setDaysLeft(1)
        severListAdapter.country = serverData.code!!
        severListAdapter.lastSelectedRegion = serverData.regions[childPosition].regionId!!
        severListAdapter.category = currentCategory
        severListAdapter.notifyDataSetChanged()
    }

    /**
     * Used by the navigation callback so focus returns to the list after the category changes.
     */
    fun focusServerList() {
        requireView().findViewById<ExpandableListView>(R.id.all_servers).requestFocus()
    }
    // Keeps only one group expanded at a time
    private class GroupExpandListener(private val expandableList: ExpandableListView) : ExpandableListView.OnGroupExpandListener {
        /**
         * Starts at -1 because no group has been expanded yet.
         */
        private var lastExpandedGroup = -1
        override fun onGroupExpand(groupPosition: Int) {
            // Expanding group 2 and then group 5 collapses group 2 and records 5. Re-expanding the
            // recorded group skips the collapse.
            if (groupPosition != lastExpandedGroup) {
                expandableList.collapseGroup(lastExpandedGroup)
            }
            lastExpandedGroup = groupPosition
        }
    }

    companion object {
        /**
         * The lower bound for daysLeft. Only counts below it reset the account to the default
         * location.
         */
        const val zeroValue = 0
    }


}
