/*
 * Recomputes the LocationsFragment's account flags from stored preferences each time the observed
 * value turns true, and does nothing on false. The flags are derived in sequence, with later rules
 * overriding earlier ones. The observer may then disconnect the VPN. Finally it passes
 * onlyDefaults to the fragment's server list adapter as its premium flag and redraws the list.
 * Account data comes from the supplied prefs, while the selected country is read and reset through
 * PrefUtils.
 */
package app.locations

import android.content.SharedPreferences
import androidx.lifecycle.Observer
import app.network.PrefUtils
import com.valtavo.newvpn.ui.location.LocationsFragment
import kotlin.jvm.internal.Ref

class AccountObserver(
    private val fragment: LocationsFragment,
    private val prefs: SharedPreferences,
    private val accountType: Ref.ObjectRef<String?>
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.run {

                daysLeft = prefs
                    .getInt("pref_days_left", 0)

                // A missing plan id falls back to "-1", so an account with no stored plan counts
                // as free.
                isFreeAccount = prefs.getString(
                    "pref_planid",
                    "-1"
                ).equals("-1", false)
                onlyDefaults = prefs.getBoolean("only_default", true)
                accountType.element = prefs.getString("pref_account_type", null)
                // This is read before the resets below, so the disconnect check further down still
                // sees the country chosen before this run.
                val selectedCountry = PrefUtils.getPrefString(context, "pref_last_selelcted_country")
                    ?: "00"
                if (daysLeft < 1) {
                    isFreeAccount = true
                    PrefUtils.setPrefString(
                        context,
                        "pref_last_selelcted_country",
                        "00"
                    )
                    onlyDefaults = true
                }
                if (isFreeAccount && onlyDefaults) {
                    PrefUtils.setPrefString(
                        context,
                        "pref_last_selelcted_country",
                        "00"
                    )
                }
                if (!isFreeAccount) {
                    onlyDefaults = false;
                }
                if (accountType.element != null) {
                    if (accountType.element.equals("free", false)) {
                        isFreeAccount = true
                        onlyDefaults = true
                    }
                }
                // Trial undoes the earlier forcing. For example, daysLeft 0, type trial and
                // only_default false end with isFreeAccount true and onlyDefaults false, although
                // the country pref has already been reset to "00".
                if (accountType.element != null) {
                    if (accountType.element.equals("trial", false)) {
                        isFreeAccount = true
                        onlyDefaults = prefs.getBoolean("only_default", true)
                    }
                }
                // The disconnect happens only when the earlier country was not "00". Any exception
                // from the service interface, including the one !! throws on a null value, is
                // printed and ignored.
                if (onlyDefaults && selectedCountry != "00") {
                    try {
                        if (viewModel.vpnServiceConnection.serviceInterface.value!!.isConnected()) {
                            viewModel.vpnServiceConnection.serviceInterface.value!!.disconnect()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                severListAdapter.let {
                    it.premium = onlyDefaults
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}
