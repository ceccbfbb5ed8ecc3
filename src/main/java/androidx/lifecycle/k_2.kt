/*
 * Handles LiveData emissions for many screens through one Observer class. The constructor's a
 * picks a branch, b is cast to that branch's screen or view model, and the new value is cast to
 * the response type that branch expects. Several branches react to a status code by dismissing a
 * progress dialog, showing a toast or changing screens, and some then call a reset, refresh or
 * clear method on the target's view model or helper. A mismatched a, b or value type fails at the
 * first cast.
 */
package androidx.lifecycle

import android.app.Application
import android.content.Intent
import android.preference.PreferenceManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.GridView
import android.widget.TextView
import android.widget.Toast
import app.board.BlogAdapter
import app.browser.ForwardingTabListener
import app.browser.ServerAdapter
import app.browser.TabItemClickListener
import app.browser.TabsFragment
import app.hilt.DeviceIdHelper
import app.hilt.LoginPreferences
import app.hilt.VpnProcessIface
import app.model.ApiResponse
import app.model.HelpTopicsResponse
import app.model.PaymentResponse
import app.network.NetUtils
import app.network.PrefUtils
import app.observer.ValueObserver
import com.razorpay.Checkout
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.home.HomeFragment
import com.valtavo.newvpn.ui.message.MessageBoardActivity
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import com.valtavo.newvpn.ui.tickets.HelpRequestActivity
import com.valtavo.newvpn.ui.tickets.TicketsActivity
import com.valtavo.newvpn.ui.tv.TVMainActivity
import com.xcomplus.vpn.R
import org.json.JSONObject
import otpverify.OtpCountdownTimer

// Shared observer: [a] selects which screen callback runs against the target [b].
class k_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : Observer<Any?> {

    /**
     * Only a decides the branch. Codes 0 to 8 each have their own branch, and any other code falls
     * to the server-grid branch at the end.
     */
    override fun onChanged(value: Any?) {
        val target = b
        val apiResponse: ApiResponse
        val items: ArrayList<*>
        when (a) {
            7 -> {
                // On a help request result, status 200 shows a confirmation, opens the tickets
                // screen and finishes this one. Any other status, or a null one, shows the
                // server's reason instead.
                val helpRequestActivity = target as HelpRequestActivity
                val helpResponse = value as HelpTopicsResponse
                helpRequestActivity.customProgress.dismissDialog()
                val num = helpResponse.status
                if (num != null && num == 200) {
                    Toast.makeText(helpRequestActivity.getApplicationContext(), "Your request was submitted, see details about your request in Tickets", Toast.LENGTH_SHORT).show()
                    helpRequestActivity.startActivity(Intent(helpRequestActivity, TicketsActivity::class.java))
                    helpRequestActivity.finish()
                } else {
                    Toast.makeText(helpRequestActivity.getApplicationContext(), helpResponse.reason, Toast.LENGTH_SHORT).show()
                }
                // Runs on both outcomes, even after finish() on success, so the repository is
                // refreshed however the request went.
                helpRequestActivity.viewModel.repository.refresh()
                return
            }
            4 -> {
                val messageBoardActivity = target as MessageBoardActivity
                val messages = value as ArrayList<*>
                // Builds a new adapter on every emission and replaces the list's adapter, so the
                // list shows the latest emitted messages.
                val adapter = BlogAdapter(messageBoardActivity.getApplicationContext(), messages as List<app.model.Post>)
                messageBoardActivity.mBinding.messageList.setAdapter(adapter)
                return
            }
            5 -> {
                val otpverifyActivity = target as OtpverifyActivity
                apiResponse = value as ApiResponse
                // Runs for every response, before the status is read.
                DeviceIdHelper.reset()
                // There are three outcomes. Status 200 confirms the send and starts a new
                // countdown, 400 closes the screen and toasts the message if there is one, and any
                // other status only reaches refreshOtp below.
                if (apiResponse.status == 200) {
                    Toast.makeText(otpverifyActivity.getApplicationContext(), apiResponse.message, Toast.LENGTH_SHORT).show()
                    val spannableString = SpannableString("Didn`t receive a code? Resend Code")
                    // Characters 23..34 are the "Resend Code" part
                    spannableString.setSpan(ForegroundColorSpan(otpverifyActivity.getColor(R.color.text_color_secondary)), 23, 34, 0)
                    spannableString.setSpan(UnderlineSpan(), 23, 34, 0)
                    otpverifyActivity.binding.firstText.setText(spannableString, TextView.BufferType.SPANNABLE)
                    otpverifyActivity.binding.firstText.setEnabled(false)
                    otpverifyActivity.timer = OtpCountdownTimer(otpverifyActivity).start()
                } else if (apiResponse.status == 400) {
                    otpverifyActivity.finish()
                    if (apiResponse.message != null) {
                        Toast.makeText(otpverifyActivity.getApplicationContext(), apiResponse.message, Toast.LENGTH_SHORT).show()
                    }
                }
                // Called for every status, including after finish() on 400.
                otpverifyActivity.ViewModel.refreshOtp()
                return
            }
            6 -> {
                val gatewaySelectionActivity = target as GatewaySelectionActivity
                val response = value as PaymentResponse
                // The progress dialog is dismissed before any branch, so it also closes on
                // failure.
                gatewaySelectionActivity.customProgress.dismissDialog()
                // A non-200 status only toasts the reason. With 200, gatewayType 1 opens Razorpay
                // Checkout and any other type presents a Stripe PaymentSheet.
                if (response.status != 200) {
                    Toast.makeText(gatewaySelectionActivity.getApplicationContext(), response.reason, Toast.LENGTH_SHORT).show()
                } else if (gatewaySelectionActivity.gatewayType == 1) {
                    val checkout = Checkout()
                    checkout.setImage(R.mipmap.ic_launcher)
                    val adapter = gatewaySelectionActivity.viewModel
                    val adapter2 = gatewaySelectionActivity.data
                    // The plan and response are saved in the view model first, because the
                    // checkout options below read name, currency and total back from
                    // purchaseState.
                    adapter.purchaseState = adapter2
                    adapter.checkoutState = response
                    val jSONObject = JSONObject()
                    jSONObject.put("name", "Razorpay Corp")
                    jSONObject.put("description", adapter.purchaseState.name)
                    jSONObject.put("send_sms_hash", true)
                    jSONObject.put("allow_rotation", true)
                    jSONObject.put("order_id", response.refId)
                    jSONObject.put("currency", adapter.purchaseState.currency)
                    val buildTotalAmount = adapter.purchaseState.buildTotalAmount
                    // The total is sent as a string multiplied by 100, so 499 becomes "49900". A
                    // null total yields the text "null".
                    jSONObject.put("amount", (if (buildTotalAmount != null) buildTotalAmount * 100 else null).toString())
                    val jSONObject2 = JSONObject()
                    val preferences = adapter.preferences
                    // A missing email or phone preference prefills an empty string.
                    val email = preferences.getString("pref_emailid", "")
                    val contact = preferences.getString("pref_phone_number", "")
                    jSONObject2.put("email", email)
                    jSONObject2.put("contact", contact)
                    jSONObject.put("prefill", jSONObject2)
                    checkout.open(gatewaySelectionActivity, jSONObject)
                } else {
                    // Stripe must be configured with the publishable key before the sheet is
                    // shown. A null key, client secret, customer or ephemeral key throws
                    // NullPointerException at its !!.
                    PaymentConfiguration.init(gatewaySelectionActivity, response.publishableKey!!)
                    val adapter3 = gatewaySelectionActivity.viewModel
                    val adapter4 = gatewaySelectionActivity.data
                    adapter3.checkoutState = response
                    adapter3.purchaseState = adapter4
                    gatewaySelectionActivity.paymentSheet.presentWithPaymentIntent(response.clientSecret!!, PaymentSheet.Configuration(
                        gatewaySelectionActivity.getString(R.string.app_name),
                        PaymentSheet.CustomerConfiguration(response.customer!!, response.ephemeralKey!!)))
                }
                // Cleared after every outcome, including the failure toast.
                gatewaySelectionActivity.viewModel.clearPaymentState()
                return
            }
            2 -> {
                val qrScannerActivity = target as QrScannerActivity
                apiResponse = value as ApiResponse
                // The message toast and the dialog dismissal happen for any status. Only 200
                // returns a result to the caller.
                Toast.makeText(qrScannerActivity.getApplicationContext(), apiResponse.message, Toast.LENGTH_SHORT).show()
                qrScannerActivity.customProgress.dismissDialog()
                val num2 = apiResponse.status
                if (num2 != null && num2 == 200) {
                    val intent = Intent()
                    intent.putExtra("login_by_code", true)
                    // -1 is Activity.RESULT_OK, and the login_by_code extra tells the caller that
                    // the login came from a code.
                    qrScannerActivity.setResult(-1, intent)
                    qrScannerActivity.finish()
                }
                // Runs whether or not the login succeeded.
                qrScannerActivity.apiHandler.resetLoginResult()
                return
            }
            8 -> {
                val tVMainActivity = target as TVMainActivity
                // The emitted value is only cast here. The dialog is built from the view model's
                // connectionState and connectionInfo.
                val response = value as PaymentResponse
                val mainViewModel = tVMainActivity.mainViewModel
                val plan = mainViewModel.connectionState
                val connectionInfo = mainViewModel.connectionInfo
                val billingHelper = tVMainActivity.transactionDialogHelper
                val amount = plan.buildTotalAmount.toString()
                val transactionMessage = tVMainActivity.paymentError
                // Uses error.description when NetUtils.isJson accepts paymentError and that path
                // exists, so {"error":{"description":"Card declined"}} shows "Card declined".
                // Anything else falls back to the cancel message.
                val string = if (NetUtils.isJson(transactionMessage) && JSONObject(transactionMessage).let { it.has("error") && it.getJSONObject("error").has("description") }) {
                    JSONObject(transactionMessage).getJSONObject("error").getString("description")
                } else {
                    "Your last transaction was canceled"
                }
                // validity and refId must be non-null, or !! throws here.
                billingHelper.show(amount, string!!, plan.validity!!, tVMainActivity.paymentId, connectionInfo.refId!!, false)
                tVMainActivity.customProgress.dismissDialog()
                mainViewModel.vpnApi.refresh()
                return
            }
            0 -> {
                (target as ValueObserver).update(value)
                return
            }
            1 -> {
                // Handles the status response in three independent ways. A status of 520 or above
                // posts true to loadingLive, 200 stores details and syncs versions, and 400 posts
                // true to premiumStatusLive.
                val mainViewModel2 = target as MainViewModel
                val resource = value as ApiResponse
                // For example, status 522 posts true to loadingLive and then matches neither 200
                // nor 400.
                if (resource.status >= 520) {
                    mainViewModel2.loadingLive.postValue(true)
                }
                val num3 = resource.status
                if (num3 != null && num3 == 200) {
                    val applicationContext = mainViewModel2.getApplication<Application>().getApplicationContext()
                    LoginPreferences(applicationContext).updateDetails(resource)
                    // retryCount is first set to 0, then overwritten with latestBuildVersion when
                    // that parses as an integer.
                    mainViewModel2.retryCount = 0
                    val content = resource.dataJson
                    if (content?.latestBuildVersion != null) {
                        if (!content.latestBuildVersion.equals("", ignoreCase = false)) {
                            var i4 = 0
                            try {
                                // A non-numeric value such as "1.2" throws, the exception is
                                // swallowed and retryCount is set to 0. An empty version skips
                                // this block and keeps the 0 set above.
                                i4 = Integer.parseInt(resource.dataJson!!.latestBuildVersion)
                            } catch (e: Exception) {
                            }
                            mainViewModel2.retryCount = i4
                        }
                    }
                    if (content != null) {
                        val integer = content.serverDbVersion
                        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainViewModel2.getApplication<Application>())
                        // The stored version defaults to 0 when unset, and only a change triggers
                        // a reload. With 3 stored and 4 received, this writes 4 and calls
                        // loadServers(true); a later 4 does nothing.
                        if (integer != (defaultSharedPreferences?.getInt("server_db_version", 0) ?: 0)) {
                            PrefUtils.setPrefInt(mainViewModel2.getApplication<Application>(), "server_db_version", integer)
                            mainViewModel2.loadServers(true)
                        }
                    }
                    if (content != null) {
                        val planVersion = content.planDbVersion
                        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainViewModel2.getApplication<Application>())
                        // Follows the same compare, store and reload rule as the server version,
                        // kept under plan_db_version.
                        if (planVersion != (defaultSharedPreferences?.getInt("plan_db_version", 0) ?: 0)) {
                            PrefUtils.setPrefInt(mainViewModel2.getApplication<Application>(), "plan_db_version", planVersion)
                            mainViewModel2.loadPlans(true)
                        }
                    }
                    // Posted on every 200, after any reloads have been started.
                    mainViewModel2.premiumShownLive.postValue(true)
                } else if (resource.status == 400) {
                    mainViewModel2.premiumStatusLive.postValue(true)
                }
                return
            }
            3 -> {
                val homeFragment = target as HomeFragment
                // The cast is outside the try, so a value of another type throws
                // ClassCastException. Any exception from refreshConnectionState is caught and
                // ignored.
                val process = value as VpnProcessIface
                try {
                    homeFragment.refreshConnectionState()
                } catch (e: Exception) {
                }
                return
            }
            else -> {
                // Reached for any code not listed above, and rebuilds the server grid from the
                // emitted list each time.
                val tabsFragment = target as TabsFragment
                items = value as ArrayList<*>
                val context = tabsFragment.requireContext()
                // The view model's pendingIndex is passed to the adapter along with the items.
                val serverAdapter = ServerAdapter(context, items, tabsFragment.mainViewModel.pendingIndex)
                (tabsFragment.findCachedViewById(R.id.gridLayout) as GridView).setNumColumns(2)
                (tabsFragment.findCachedViewById(R.id.gridLayout) as GridView).setAdapter(serverAdapter)
                (tabsFragment.findCachedViewById(R.id.gridLayout) as GridView).setOnItemClickListener(TabItemClickListener(tabsFragment))
                // Grid item clicks and the adapter's own listener both go through wrappers around
                // the same fragment.
                serverAdapter.listener = ForwardingTabListener(tabsFragment)
            }
        }
    }
}
