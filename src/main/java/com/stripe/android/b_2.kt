package com.stripe.android

import android.widget.Toast
import androidx.lifecycle.Observer
import app.model.ApiResponse
import app.premium.PremiumDialogFragment
import app.model.ServersResponse
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.tv.TVMainActivity

/**
 * Observer of the main screens. Kind 2: a server list for MainViewModel, whose countries become
 * the categorised list the saved choice is made from. Kind 7: the answer to a free-trial request
 * from the plans dialog, whose reason is shown; the dialog closes when it is granted. Kind 9: the
 * screen number the TV host is asked to show (1 home, 2 locations, 3 account).
 */
class b_2(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            2 -> {
                val viewModel = target as MainViewModel
                val response = value as ServersResponse? ?: return
                if (response.status == 200) {
                    viewModel.countryList = viewModel.configRepository.selectByCategory(response.categoryData)
                }
            }
            7 -> {
                val fragment = target as PremiumDialogFragment
                val response = value as ApiResponse? ?: return
                Toast.makeText(fragment.requireContext(), response.reason, Toast.LENGTH_SHORT).show()
                // The account is read again, so home and the account screen show the trial.
                if (response.status == 200) fragment.mainViewModel.observeSubscription()
                if (response.status == 200) fragment.dismiss()
            }
            else -> {
                val activity = target as TVMainActivity
                when (value as Int) {
                    1 -> activity.onFragmentChanged("Home")
                    2 -> activity.onFragmentChanged("Servers")
                    3 -> activity.onFragmentChanged("account")
                }
            }
        }
    }
}
