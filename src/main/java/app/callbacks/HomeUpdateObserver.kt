/*
 * Routes LiveData updates to one of five screens, chosen by the kind given at construction. Each
 * branch casts owner and data to the types it expects, so a mismatched pair fails with a
 * ClassCastException. The branches update the browser menu item, forward plans to the view model,
 * show the selected server, reload server lists, fill the help topic picker, or finish a TV
 * payment. Any kind other than 0 to 4 takes the payment branch.
 */
package app.callbacks

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.model.HelpTopicsResponse
import app.model.PaymentResponse
import app.model.PremiumPlanResponse
import app.model.ServersData
import app.network.PrefUtils
import app.tickets.TicketClickListener
import app.tickets.TopicSelectedListener
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.home.HomeFragment
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.tickets.HelpRequestActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.lifecycle.MutableLiveData

class HomeUpdateObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as MainActivity

                try {
                    // Ignores data and rereads the is_browser_enabled preference, defaulting to
                    // visible. Any failure, such as a null menu, is swallowed and leaves the item
                    // as it was.
                    activity.navView.menu!!.findItem(R.id.navigation_browser).isVisible =
                        PrefUtils.getPrefBoolean(
                            activity.applicationContext,
                            "is_browser_enabled",
                            true
                        )
                } catch (e: Exception) {
                }
            }

            1 -> {
                val model = owner as MainViewModel
                // postValue allows this hand-off from a background thread, and a null data is
                // passed on as null.
                model.plansLive.postValue(data as PremiumPlanResponse?)
            }

            2 -> {
                val fragment = owner as HomeFragment
                val region = data as ServersData
                // equals with ignoreCase false is an exact, case-sensitive match, so only the
                // literal Default shows the Fast Server label.
                if (region.country.equals("Default", false)) {
                    fragment.mBinding.locationName?.text = "Fast Server"
                } else {
                    fragment.mBinding.locationName?.text = region.country
                }

                // Code 00 gets the generic location icon instead of a flag. Any other code must be
                // non-null or the !! throws.
                if (region.code.equals("00", false)) {

                    fragment.mBinding.locationFlag?.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.context!!,
                            R.drawable.ic_location_drawable
                        )
                    )
                } else {
                    fragment.mBinding.locationFlag?.setImageDrawable(fragment.getCountryFlag(region.code!!))
                }
            }

            3 -> {
                val fragment = owner as NewHomeFragment

                // The load is launched on the IO dispatcher and not awaited, so the LiveData swaps
                // below do not wait for it.
                CoroutineScope(Dispatchers.IO).launch { fragment.viewModel.loadServers(true) }

                // fresh LiveData instances so the lists are loaded again
                fragment.viewModel.groupsLive = MutableLiveData()
                // Each displayed field is set to the same new instance as its source, so a value
                // posted to one is seen through the other. Observers attached to the old instances
                // are not moved over.
                fragment.viewModel.displayedGroupsLive = fragment.viewModel.groupsLive
                fragment.viewModel.countriesLive = MutableLiveData()
                fragment.viewModel.displayedCountriesLive = fragment.viewModel.countriesLive
                fragment.viewModel.regionsLive = MutableLiveData()
                fragment.viewModel.displayedRegionsLive = fragment.viewModel.regionsLive
                fragment.showInfoDialog()

            }

            4 -> {

                val activity = owner as HelpRequestActivity
                val topics = data as HelpTopicsResponse
                activity.customProgress.dismissDialog()
                // Any status other than 200 shows the server's reason and stops here. The progress
                // dialog has already been dismissed in both cases.
                if (topics.status != 200) {
                    Toast.makeText(activity.applicationContext, topics.reason, Toast.LENGTH_SHORT)
                        .show()
                } else {

                    val data = topics.data
                    try {
                        // Subjects are added in the same order as data, so drop-down positions
                        // line up with indices in data, which is passed to TopicSelectedListener.
                        // A null subject throws inside the try, is printed, and leaves the picker
                        // without an adapter.
                        val list = java.util.ArrayList<String>()
                        data.forEach {
                            list.add(it.subject!!)
                        }
                        val adapter: ArrayAdapter<String> =
                            ArrayAdapter(activity, R.layout.drop_down_menu_item, list)

                        val autocompleteTV = activity.findViewById<AutoCompleteTextView>(R.id.topics)
                        val reason = activity.findViewById<AutoCompleteTextView>(R.id.reason)
                        autocompleteTV.setAdapter(adapter)
                        autocompleteTV.onItemClickListener = TopicSelectedListener(activity, data, reason)

                        // Submit is wired only after topics load successfully, so before that, or
                        // after a failure, it keeps whatever listener it had.
                        activity.findViewById<Button>(R.id.submit).setOnClickListener(TicketClickListener(activity, autocompleteTV, reason, 0))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }

            else -> {
                // Here data must be a PaymentResponse. On status 200, the plan and payment stored
                // on the view model feed the success dialog, and a null validity or refid throws
                // through !!.
                val activity = owner as TVMainActivity
                activity.let {
                    val response = data as PaymentResponse
                    if (response.status == 200) {
                        Toast.makeText(activity.applicationContext, response.reason, Toast.LENGTH_SHORT)
                            .show()
                        val plan = it.mainViewModel.connectionState
                        val payment = it.mainViewModel.connectionInfo

                        it.mainViewModel.observeSubscription()
                        it.transactionDialogHelper.showTransaction(
                            plan.buildtotalamt.toString(),
                            activity.resources.getString(R.string.plan_success_message),
                            plan.validity!!,
                            it.paymentId,
                            payment.refid!!,
                            true
                        )
                    } else Toast.makeText(
                        activity.applicationContext,
                        response.reason,
                        Toast.LENGTH_SHORT
                    ).show()


                }
                // The dismissal and the server refresh run after both outcomes.
                activity.customProgress.dismissDialog()


                activity.mainViewModel.apiHandler.refreshServers()
            }
        }
    }
}
