/*
 * Reacts to LiveData changes for HomeFragment in one of two ways chosen by type. Type 0 expects a
 * Boolean trial flag and may show a one-time info dialog to free accounts. Any other type expects
 * ServerData: it updates the location label and flag, then resets the view model's group, country
 * and region LiveData. It reads and writes fragment and view-model state directly, so it relies on
 * the fragment being attached with its binding in place when values arrive.
 */
package app.ui.listeners2

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.model.ServerData
import app.network.PrefUtils
import com.valtavo.newvpn.ui.home.HomeFragment
import com.xcomplus.vpn.R

class ObserverAdapter(
    private val fragment: HomeFragment,
    private val type: Int
) : Observer<Any> {
    override fun onChanged(eventType : Any?) {
        when (type) {
            0 -> {
                // Only true refreshes the trial status; the account check below runs for either
                // value.
                if (eventType as Boolean)
                    fragment.setTrialStatus()
                // A missing account type counts as "free", and the comparison is case-sensitive.
                val isFreeAccount = fragment.requireContext().getSharedPreferences(
                        "user_acc_pref",
                        Context.MODE_PRIVATE
                    ).getString("pref_account_type", "free").equals("free", false)

                if (isFreeAccount){

                    // viewModel.premiumShown stops repeat showings while the view model lives; the
                    // isPremiumShown preference is written as well but is not read here.
                    if(fragment.viewModel.premiumShown==false) {
                        PrefUtils.setPrefBoolean(fragment.requireContext(), "isPremiumShown", true)
                        fragment.viewModel.premiumShown = true
                        fragment.showInfoDialog()
                    }
                }
            }
            else -> {
                val input = (eventType ) as ServerData
                // Country "Default" is labelled "Fast Server", and code "00" gets the generic
                // location icon instead of a country flag.
                if (input.country.equals("Default", false))
                    fragment.mBinding.locationName.text = "Fast Server"
                else  fragment.mBinding.locationName.text = input.country
                if (input.code.equals("00", false))
                    fragment.mBinding.locationFlag.setImageDrawable(ContextCompat.getDrawable(fragment.context!!, R.drawable.ic_location_drawable))
                else fragment.mBinding.locationFlag.setImageDrawable(
                    fragment.getCountryFlag(
                        input.code!!
                    )
                )
                fragment.onClick(null)
                // Each pass swaps in empty groups, countries and regions LiveData, with the
                // displayed fields pointing at the same objects, then observes the new groups
                // LiveData with a type-1 adapter whose values come back to this branch as
                // ServerData. A fresh MutableLiveData holds no value, so nothing fires until one
                // is set.
                fragment.viewModel.groupsLive = MutableLiveData()
                fragment.viewModel.displayedGroupsLive = fragment.viewModel.groupsLive
                fragment.viewModel.countriesLive = MutableLiveData()
                fragment.viewModel.displayedCountriesLive = fragment.viewModel.countriesLive
                fragment.viewModel.regionsLive = MutableLiveData()
                fragment.viewModel.displayedRegionsLive = fragment.viewModel.regionsLive
                fragment.viewModel.displayedGroupsLive.observe(fragment.viewLifecycleOwner, ObserverAdapter(fragment, 1))
            }
        }
    }

}
