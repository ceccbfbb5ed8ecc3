/*
 * Watches a Boolean signal and, when it turns true, recomputes the locations fragment's plan flags
 * from shared preferences. It writes them into the fragment and the shared accountType holder in
 * place. It then pushes the resulting onlyDefault into the server list adapter and redraws it.
 */
package app.locations

import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.network.PrefUtils
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import kotlin.jvm.internal.Ref

class AccountStateObserver(
    val fragment: NewLocationsFragment,
    val preferences: SharedPreferences,
    val accountType: Ref.ObjectRef<String?>
) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        if (b) {
            fragment.apply {
                daysLeft = preferences.getInt("pref_days_left", 0)
                hasNoPlan = preferences.getString("pref_planid", "-1").equals("-1")
                onlyDefault = preferences.getBoolean("only_default", true)
                accountType.element = preferences.getString("pref_account_type", null)
                // Read before any reset below, so the disconnect check at the end compares against
                // the country saved before this update. A missing value counts as "00".
                var lastSelectedCountry = PrefUtils.getPrefString(context, "pref_last_selelcted_country") ?: "00"
                if (hasNoPlan && onlyDefault) {
                    println("updating location 2")
                    PrefUtils.setPrefString(context,"pref_last_selelcted_country", "00")
                }
                // Rules apply in order. A plan clears onlyDefault. A "free" account forces both
                // flags on. A "trial" account keeps hasNoPlan true but restores the stored
                // only_default. A negative daysLeft overrides everything.
                if (!hasNoPlan)
                    onlyDefault = false
                if (accountType.element != null && accountType.element.equals("free")) {
                    hasNoPlan = true
                    onlyDefault = true
                }
                if (accountType.element != null && accountType.element.equals("trial")) {
                    hasNoPlan = true
                    onlyDefault = preferences.getBoolean("only_default", true)
                }
                if (daysLeft < 0) {
                    hasNoPlan = true
                    println("updating location 1")
                    PrefUtils.setPrefString(context,"pref_last_selelcted_country", "00")
                    onlyDefault = true
                }
                // A previously saved non-"00" country is dropped once onlyDefault holds, so an
                // active connection is cut. A missing service or a failing call is only printed.
                if (onlyDefault && lastSelectedCountry != "00")
                    try {
                        if (viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()) {
                            viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                // Example: planid "-1", account "trial", only_default false and daysLeft 0 leave
                // onlyDefault false.
                severListAdapter.onlyDefault = onlyDefault
                severListAdapter.notifyDataSetChanged()


            }
        }
    }
}
