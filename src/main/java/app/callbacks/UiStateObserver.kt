/*
 * One Observer class serves four screens and picks its behaviour by kind, casting target and value
 * to match. Kind 0 reloads servers on the view model. Kind 1 shows the chosen location on the home
 * fragment. Kind 2 builds category tabs and the server list on the locations fragment, and any
 * other kind fills the premium plan grid. A mismatched kind and target fails with a
 * ClassCastException at the first cast. Each UI branch writes into the fragment's fields and
 * views, so it must run while that view exists.
 */
package app.callbacks

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.xcomplus.vpn.R
import app.locations.LocationListAdapter
import app.locations.LocationsKeyListener
import app.model.PremiumPlanResponse
import app.model.ServerResponse
import app.model.ServersData
import app.premium.PremiumDialogFragment
import app.premium.PremiumPlanAdapter
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView

class UiStateObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The observed value is ignored, so any emission, even null, triggers a reload.
            0 -> (target as MainViewModel).loadServers(true)

            1 -> {
                val handler = target as NewHomeFragment
                val data = value as ServersData
                data.let {
                    // The country check is case-sensitive: only the exact string Default becomes
                    // the Fast Server label.
                    handler.mBinding.let { bind ->
                        if (it.country.equals("Default", false))
                            bind.locationName.text = "Fast Server"
                        else bind.locationName.text = it.country
                        // Code 00 gets the generic location icon; any other code must be non-null
                        // or the !! throws.
                        if (it.code.equals("00", false))
                                bind.locationFlag.setImageDrawable(
                                    ContextCompat.getDrawable(handler.context!!, R.drawable.ic_location_drawable)
                                )
                        else bind.locationFlag.setImageDrawable(handler.getCountryFlag(it.code!!))
                    }
                }
            }

            2 -> {
                val serverResponse = value as ServerResponse
                val handler = target as LocationsFragment
                serverResponse.let {
                    // The refresh spinner is stopped whether or not the load succeeded.
                    if (handler.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing)
                        handler.requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = false
                    if (it.status == 200) {
                        handler.serverResponse = it
                        val dataMap = it.categoryData
                        // Tabs follow the key order of categoryData, and the first key supplies
                        // both the highlighted tab and the list shown.
                        val iterator = dataMap.keys.iterator()
                        val categoryList = mutableListOf<String>()
                        handler.tabLayout.removeAllTabs()
                        var index = 0
                        while (iterator.hasNext()) {
                            val categoryName = iterator.next()
                            categoryList.add(categoryName)
                            val view = LayoutInflater.from(handler.context)
                                .inflate(R.layout.layout_category_item, null)
                            val customView = view.findViewById<View>(R.id.category) as TextView
                            val tab = handler.tabLayout.newTab()
                            // Only the first tab gets the indicator fill, white text and the key
                            // listener. The other tabs take their colours from theme attributes.
                            if (index == 0) {
                                customView.background.setTint(
                                    ContextCompat.getColor(handler.context!!, R.color.indicator_fill_color)
                                )
                                customView.setOnKeyListener(LocationsKeyListener())
                                customView.setTextColor(
                                    ContextCompat.getColor(handler.context!!, R.color.white)
                                )
                            } else {
                                // One TypedValue is reused, so the text colour is copied out
                                // before the second resolveAttribute overwrites it with the card
                                // background.
                                val typedValue2 = TypedValue()
                                val theme = handler.context!!.theme
                                theme.resolveAttribute(R.attr.textColor, typedValue2, true)
                                val textColor = typedValue2.data
                                theme.resolveAttribute(R.attr.cardBg, typedValue2, true)
                                customView.background.setTint(typedValue2.data)
                                customView.setTextColor(textColor)
                            }
                            index++
                            customView.text = categoryName
                            tab.customView = view
                            tab.text = categoryName
                            handler.tabLayout.addTab(tab)
                        }
                        // Throws if categoryData is empty or its first category maps to null.
                        val newData = dataMap[categoryList[0]]!!
                        handler.serverDataViewList = handler.sortServers(newData)
                        handler.serverData = handler.serverDataViewList
                        // The context must be a FragmentContextWrapper or the cast fails, and a
                        // null context makes the !! throw.
                        handler.severListAdapter = handler.context?.let { context ->
                            LocationListAdapter(
                                handler.serverDataViewList,
                                (context as FragmentContextWrapper),
                                handler,
                                handler.onlyDefaults
                            )
                        }!!
                        // Hides the error container and shows the list.
                        handler.mbinding.thirdContainer.visibility = View.GONE
                        handler.mbinding.secondContainer.visibility = View.VISIBLE
                        handler.mbinding.expandableList.setAdapter(handler.severListAdapter)
                    } else {
                        // The error container appears only if no earlier response succeeded, so a
                        // failed refresh keeps an existing list on screen.
                        if (handler.serverResponse == null) {
                            handler.mbinding.thirdContainer.visibility = View.VISIBLE
                            handler.mbinding.secondContainer.visibility = View.GONE
                            // Retry loading the servers only once
                            if (handler.unusedCounter == 0) {
                                // The counter is never reset here, so a failure after the single
                                // retry just leaves the error view showing.
                                handler.unusedCounter++
                                handler.viewModel.loadServers(false)
                            }
                        }
                    }
                }
            }

            else -> {
                val listResponse = value as PremiumPlanResponse
                val handler = target as PremiumDialogFragment
                listResponse.let {
                    // A non-200 status changes nothing, so the progress bar and grid stay as they
                    // were.
                    if (it.status == 200) {
                        // Starts at item 0, then the loop below moves it to the first plan flagged
                        // selected. For example, flags false, true, true give index 1.
                        handler.lastSelectedItem = 0
                        handler.requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                        handler.requireView().findViewById<GridView>(R.id.amountList).visibility = View.VISIBLE
                        handler.plansList = it.data
                        handler.featureList = it.gateway
                        val preferences = handler.context?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
                        val plan = preferences?.getString("pref_account_type", null)
                        for (value in handler.plansList.withIndex()) {
                            if (value.value.selected) {
                                handler.lastSelectedItem = value.index
                                break
                            }
                        }
                        // Throws if plansList is empty, because index 0 would not exist.
                        handler.plansList[handler.lastSelectedItem].selected = true
                        // For a trial or premium account with at least two plans, the second plan
                        // replaces the server's choice. For example, a selected index 2 is cleared
                        // and index 1 is set. Other or missing account types keep the loop's pick.
                        plan?.let { planName ->
                            when (planName) {
                                "trial", "premium" ->
                                    if (handler.plansList.size > 1) {
                                        handler.plansList[handler.lastSelectedItem].selected = false
                                        handler.lastSelectedItem = 1
                                        handler.plansList[handler.lastSelectedItem].selected = true
                                    }

                            }
                        }
                        // The adapter shares plansList with the handler, so the selected flags set
                        // above are what it displays. updatePlanDetails then shows the chosen
                        // plan.
                        handler.adapter = PremiumPlanAdapter(
                            handler.context!!, handler.plansList, handler
                        )
                        handler.requireView().findViewById<GridView>(R.id.amountList).adapter = handler.adapter
                        handler.updatePlanDetails(handler.plansList[handler.lastSelectedItem])
                    }
                }
            }
        }
    }
}
