/*
 * Dispatches LiveData results by kind to one of four owners: a subscription refresh on the view
 * model, a refund request result, a TV login poll result, and a payment order that opens Razorpay
 * Checkout. Each branch casts owner and the value to fixed types, so a wrong pairing throws a
 * ClassCastException. Any kind above 2 takes the payment branch.
 */
package app.callbacks

import android.app.Application
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.hilt.LoginPreferences
import app.model.ApiResponse
import app.model.ServerResponse
import app.model.PaymentResponse
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.refreshStatus
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import com.valtavo.newvpn.ui.premium.PremiumFragment
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.razorpay.Checkout
import org.json.JSONObject

class ResultObserver(
    private val owner: Any,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                // The value is ignored; any change just triggers observeSubscription.
                val viewModel = owner as MainViewModel
                viewModel.observeSubscription()
            }

            1 -> {
                val activity = owner as RefundRequestActivity
                val statusResponse = it as ServerResponse
                activity.customProgress.dismissDialog()
                // Success shows the server's reason and closes the screen, while failure shows a
                // fixed message and leaves it open. refreshStatus runs in both cases.
                if (statusResponse.status == 200) {
                    Toast.makeText(
                        activity.applicationContext,
                        statusResponse.reason,
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                } else Toast.makeText(
                    activity.applicationContext,
                    "Request Failed, Try again",
                    Toast.LENGTH_SHORT
                ).show()

                activity.viewModel.repository.refreshStatus()
            }

            2 -> {
                val activity = owner as TelevisionLoginActivity
                val response = it as ApiResponse
                // Status 200 stores the login details and replaces the task with the TV home.
                // Status 405 launches another pollLoginCode on the IO dispatcher, and every other
                // status shows the failed state.
                if (response.status == 200) {

                    val applicationContext =
                        activity.viewModel.getApplication<Application>().applicationContext
                    LoginPreferences(applicationContext).updateDetails(response)

                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            TVMainActivity::class.java
                        )
                    )
                    activity.finishAffinity()

                    Toast.makeText(activity.applicationContext, "Login success", Toast.LENGTH_SHORT)
                        .show()
                } else if (response.status == 405) {
                    CoroutineScope(Dispatchers.IO).launch { activity.pollLoginCode() }
                } else activity.showFailedState()
            }

            else -> {
                val fragment = owner as PremiumFragment
                val response = it as PaymentResponse
                fragment.customProgress.dismissDialog()
                // On 200, the pending plan and the order response are kept on the view model as
                // connectionState and connectionInfo, the names the payment branch of
                // HomeUpdateObserver reads back.
                if (response.status == 200) {
                    val activity: FragmentActivity = fragment.activity!!
                    fragment.viewModel.connectionState = fragment.pendingPayment
                    fragment.viewModel.connectionInfo = response
                    val co = Checkout()
                    co.setImage(R.mipmap.ic_launcher)
                    try {
                        val options = JSONObject()
                        options.put("name", "Razorpay Corp")
                        options.put(
                            "description",
                            fragment.pendingPayment.description
                        )

                        options.put("send_sms_hash", true)
                        options.put("allow_rotation", true)
                        // refid from the order response is passed as Razorpay's order_id, tying
                        // the checkout to that order.
                        options.put("order_id", response.refid)
                        options.put(
                            "currency",
                            fragment.pendingPayment.currency
                        )
                        // Razorpay expects the amount in the smallest currency unit, so the total
                        // is multiplied by 100; a total of 499 becomes 49900 units.
                        options.put(
                            "amount",
                            (fragment.pendingPayment.buildtotalamt?.times(100)).toString()
                        )

                        val preFill = JSONObject()


                        val sharedPreferences =
                            fragment.viewModel.preferences

                        // A missing email or phone falls back to an empty string in the prefill.
                        val email = sharedPreferences.getString("pref_emailid", "")
                        val contact = sharedPreferences.getString("pref_phone_number", "")

                        preFill.put("email", email)
                        preFill.put("contact", contact)

                        options.put("prefill", preFill)


                        val string = options.toString()
                        println(string)

                        // Errors while building options or opening checkout are printed and
                        // swallowed, and the user gets no message.
                        co.open(activity, options)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else Toast.makeText(fragment.context, response.reason, Toast.LENGTH_SHORT).show()

                // The server refresh runs after success and failure alike.
                fragment.viewModel.apiHandler.refreshServers()

            }
        }
    }

}
