/*
 * Dispatches a click to one of nine actions chosen by id, with obj cast to the screen, fragment or
 * dialog that action works on. Most branches forward to one method of that object: completing an
 * app update, submitting an OTP, opening the message board, showing the premium dialog, dismissing
 * or confirming a dialog. Branch 4 is the longest path: it checks the network, reads the selected
 * plan and either starts a free trial or opens gateway selection for a result. Because obj is cast
 * without a check, the caller must pair each id with the matching object type.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valtavo.newvpn.ui.AboutActivity
import com.valtavo.newvpn.ui.device.DeviceListViewModel
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.valtavo.newvpn.ui.location.LocationsFragment
import com.valtavo.newvpn.ui.message.MessageBoardActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import app.auth.ApiConfig
import app.ui.callback2.DeviceListFragment
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.DialogButtonClick
import app.ui.LeanbackDialogFragment
import app.model.PremiumData
import app.network.NetUtils
import app.premium.PremiumDialogFragment

// id selects which click action runs on obj
class DialogClickListener(@JvmField val obj: Any?, @JvmField val id: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (id) {

            0 -> {
                val activity = obj as AboutActivity
                // completeUpdate applies a flexible update that has already finished downloading.
                activity.appUpdateManager.completeUpdate()
            }

            1 -> {
                val fragment = obj as DeviceListFragment
                fragment.customProgress.showProgress("Loading, Please wait")
                val model: DeviceListViewModel = fragment.getViewModel()
                model.submitOtp(ApiConfig.ParamKeys.LOCAL_EMAIL_ID, fragment.selectedPlan)
            }

            2 -> {
                val fragment: Fragment = obj as NewHomeFragment
                fragment.startActivity(
                    Intent(
                        fragment.requireContext(),
                        MessageBoardActivity::class.java
                    )
                )
            }

            3 -> {
                val fragment = obj as LocationsFragment
                fragment.showPremiumDialog()
            }

            4 -> {
                val fragment = obj as PremiumDialogFragment
                // context!! throws if the fragment is no longer attached, before the network check
                // runs.
                val context: Context = fragment.context!!
                // Any network type other than the exact string noNetwork counts as online.
                if (NetUtils.getNetworkType(context) != "noNetwork") {
                    val plansList = fragment.plansList
                    if (plansList != null) {
                        // lastSelectedItem indexes plansList directly, so it must be within range
                        // or the lookup throws.
                        val premiumItem: PremiumData = plansList[fragment.lastSelectedItem]
                        // The second argument disables case-insensitive matching, so only the
                        // exact string trial starts a trial; a plan typed Trial takes the gateway
                        // path instead.
                        if (premiumItem.plantype.equals("trial", false)) {
                            val accountContext = fragment.context
                            val sharedPreferences: SharedPreferences? =
                                accountContext?.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
                            val accountType = sharedPreferences?.getString("pref_account_type", null)
                            // Only an account stored as free in user_acc_pref may start a trial;
                            // any other or missing type does nothing and shows no message.
                            if (accountType != null && accountType == "free") {
                                fragment.customProgress.showProgress("")
                                fragment.mainViewModel.apiHandler.activateFreeTrial()
                                // The user data is observed on the fragment's view lifecycle, so
                                // the observer stops when that view is destroyed.
                                fragment.mainViewModel.apiHandler.getUserLiveData()
                                    .observe(
                                        fragment.viewLifecycleOwner,
                                        com.stripe.android.b_2(
                                            fragment,
                                            7
                                        )
                                    )
                            }
                        } else {
                            val intent =
                                Intent(fragment.requireActivity(), GatewaySelectionActivity::class.java)
                            // The plan and the fragment's gateway go along as extras, and the
                            // result comes back through resultLauncher.
                            intent.putExtra("data", premiumItem)
                            intent.putExtra("gateway", fragment.gateway)
                            fragment.resultLauncher.launch(intent)
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.context,
                        "Please make sure you have an internet connection",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            5 -> {
                val dialog = obj as LeanbackDialogFragment
                // A non-cancelable dialog ignores this click and stays open.
                if (dialog.cancelable) {
                    dialog.dismiss()
                }
            }

            6 -> {
                val dialog = obj as AbstractDialog
                DialogButtonClick.positive(dialog)
            }

            7 -> {
                im.crisp.client.internal.u.b_2.h(obj as im.crisp.client.internal.u.b_2, view)
            }

            else -> im.crisp.client.internal.u.d_2.h(obj as im.crisp.client.internal.u.d_2, view)
        }
    }
}
