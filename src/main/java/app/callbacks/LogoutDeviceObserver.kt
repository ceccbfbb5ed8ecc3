/*
 * Handles two results, chosen by kind. Kind 0 reacts to a logout flag on the main activity, and
 * any other kind reacts to a device-removal response on the device list screen. target and extra
 * are cast to the types each branch needs.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.Observer
import app.auth.ApiConfig
import app.model.DeviceData
import app.model.DeviceResponse
import app.network.PrefUtils
import app.ui.callback2.DeviceListFragment
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.xcomplus.vpn.R
import kotlin.jvm.internal.Ref

class LogoutDeviceObserver(private val kind: Int, private val target: Any, private val extra: Any) : Observer<Any?> {

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                val isTelevision = extra as Ref.BooleanRef

                // Only true acts. It clears the saved email, the token and auto-connect, then
                // picks the TV or email login screen from the shared BooleanRef.
                if (data as Boolean == true) {
                    activity.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
                        ?.edit()
                        ?.putString("pref_emailid", "")
                        ?.apply()

                    PrefUtils.setPrefString(activity.applicationContext, "token", "")
                    PrefUtils.setPrefBoolean(activity, "auto_connect", false)

                    var intent: Intent

                    if (isTelevision.element) {
                        intent = Intent(activity.applicationContext, TelevisionLoginActivity::class.java)
                    } else {
                        intent = Intent(activity.applicationContext, EmailVerificationActivity::class.java)
                    }
                    try {

                        // A missing service interface skips the call, and any thrown error is
                        // ignored, so navigation still happens.
                        activity.mainViewModel.vpnServiceConnection.serviceInterface.value?.disconnect()
                    } catch (e: Exception) {

                    }
                    activity.startActivity(intent)
                    // finishAffinity closes this activity and those below it with the same
                    // affinity, so Back cannot return to the signed-in screens.
                    activity.finishAffinity()
                }
            }

            else -> {
                val fragment = target as DeviceListFragment
                val model = extra as DeviceData

                fragment.customProgress.dismissDialog()
                val it = data as DeviceResponse
                Toast.makeText(fragment.context, it.reason, Toast.LENGTH_SHORT).show()
                // On 200, the removed device is dropped from the list, which the adapter then
                // shares by reference, and submitOtp runs with the stored email key and the
                // selected plan.
                if (it.status == 200) {
                    fragment.requireView().findViewById<Button>(R.id.proceed).isEnabled = true
                    fragment.deviceList.remove(model)
                    fragment.deviceListAdapter.devices = fragment.deviceList
                    fragment.deviceListAdapter.notifyDataSetChanged()

                    fragment.viewModel.submitOtp(ApiConfig.ParamKeys.LOCAL_EMAIL_ID, fragment.selectedPlan)

                }
                // The repository refresh runs whatever the status.
                fragment.viewModel.repository.refresh()
            }
        }

    }
}
