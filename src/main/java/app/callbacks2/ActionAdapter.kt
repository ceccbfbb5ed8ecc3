/*
 * Routes several unrelated platform and library callbacks through one class, so a single instance
 * can be registered wherever any of these listener interfaces is expected. The constructor fixes
 * an owner object and an integer kind. Each callback casts owner to the type it needs and acts on
 * it. onActivityResult and invoke also branch on kind, while the other callbacks ignore it. The
 * owner and kind must therefore be chosen to match the callback that will fire, because a
 * mismatched owner fails at its cast.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.b_2
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.ui.platform.a3_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.ui.ResponseCodes as BillingCodes
import callbacks.EventListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnFailureListener
import com.stripe.android.financialconnections.FinancialConnectionsSheetResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForDataLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.payments.bankaccount.CollectBankAccountLauncher
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.paymentsheet.addresselement.AddressLauncher
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResult
import com.stripe.android.paymentsheet.addresselement.AddressLauncherResultCallback
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingActivity
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.SettingsActivity
import com.valtavo.newvpn.ui.location.NewLocationsFragment
import com.valtavo.newvpn.ui.login.TVScannerLoginActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import extractor.BinarySearchSeeker
import extractor.StreamMetadata
import kotlinx.coroutines.p0_2
import app.premium.OrderStatusListener as PurchaseObserver
import purchase.PurchaseVerificationTask
import app.premium.PremiumDialogFragment as ResultDialogFragment
import coroutines.CoroutineLauncher as Coroutines
import player.Player
import util.ListenerSet
import util.Util

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

/**
 * Shared callback object; [kind] selects which of the wrapped actions runs for [owner].
 */
class ActionAdapter(owner: Any?, kind: Int) : ListenerSet.Event<Any?>, BinarySearchSeeker.SeekTimestampConverter,
    PurchasesUpdatedListener, ActivityResultCallback<Any?>, FragmentResultListener, OnFailureListener, AbstractDialog.OnClickListener,
    Preference.OnPreferenceClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read only by onActivityResult (4 to 8, anything else takes the dialog-fragment path) and
     * invoke (0, anything else takes the EventListener path).
     */
    @JvmField
    val kind: Int = kind

    /**
     * Never null-checked; every callback that uses it casts it straight to a non-null type, so a
     * null or wrongly typed owner fails at that cast.
     */
    @JvmField
    val owner: Any? = owner

    /**
     * Converts a time in microseconds to a sample index, using the owner's sample rate and total
     * sample count.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val metadata = owner as StreamMetadata
        // Multiplying before dividing keeps precision, and the clamp keeps the index in range;
        // e.g. timeUs 2,000,000 at 44,100 Hz gives 88,200, which becomes 49,999 if totalSamples is
        // 50,000 and stays 0 for negative input.
        return Util.constrainValue(timeUs * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        // Kinds 4 to 8 hand the result to the matching launcher's static handler together with the
        // owner as its callback; any other kind treats owner as the premium dialog fragment.
        when (kind) {
            4 -> FinancialConnectionsSheetForDataLauncher.b(
                owner as FinancialConnectionsSheetResultCallback,
                result as FinancialConnectionsSheetResult
            )
            5 -> GooglePayPaymentMethodLauncher.b(
                owner as GooglePayPaymentMethodLauncher.ResultCallback,
                result as GooglePayPaymentMethodLauncher.Result
            )
            6 -> CollectBankAccountLauncher.Companion.a(
                owner as Function1<CollectBankAccountResult, Unit>,
                result as CollectBankAccountResult
            )
            7 -> DefaultPaymentSheetLauncher.c(owner as PaymentSheetResultCallback, result as PaymentSheetResult)
            8 -> AddressLauncher.b(owner as AddressLauncherResultCallback, result as AddressLauncherResult)
            else -> {
                val fragment = owner as ResultDialogFragment
                val activityResult = result as ActivityResult?
                println("Result  $activityResult")
                // Outcomes: a result that is not RESULT_OK yields Unit, so the method returns with
                // the dialog left open. An OK result whose "code" extra is not 200 does the same.
                // A 200 code, no "code" extra or no data dismisses the dialog. A null result falls
                // through to the final dismiss.
                if (activityResult != null) {
                    // A non-null outcome means the result has been fully handled.
                    val outcome: Unit? = if (activityResult.resultCode == Activity.RESULT_OK) {
                        println("Result  ok")
                        activityResult.data?.let { data ->
                            println("Result  $data")
                            if (data.hasExtra("code")) {
                                println("Result  code" + data.getIntExtra("code", 0) + " ")
                                // The extra is read with default 0, so the presence check above is
                                // what separates "no code" (dismiss) from "code 0" (dialog stays
                                // open).
                                if (data.getIntExtra("code", 0) != 200) {
                                    println("Result  200 else")
                                    Unit
                                } else {
                                    println("Result  200")
                                    // The view model is refreshed before dismissing, so the
                                    // refresh starts while the fragment is still showing.
                                    fragment.mainViewModel.refresh()
                                    fragment.dialog?.dismiss()
                                }
                            } else {
                                fragment.dialog?.dismiss()
                            }
                        } ?: fragment.dialog?.dismiss()
                    } else {
                        Unit
                    }
                    if (outcome != null) {
                        return
                    }
                }
                // Reached when the result is null, or when a dismiss above returned null because
                // the fragment had no dialog; dismiss is null-safe here as well.
                fragment.dialog?.dismiss()
            }
        }
    }

    override fun onRefresh() {
        val fragment = owner as NewLocationsFragment
        // Passes true on every pull-to-refresh gesture.
        fragment.viewModel.loadServers(true)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Forwards the request key and bundle unchanged to the owner's static handler.
        PollingActivity.s(owner as PollingActivity, requestKey, bundle)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Returning true reports the click as handled, so the preference does no default
        // processing of its own.
        val fragment: Fragment = owner as SettingsActivity.SettingsFragment
        fragment.startActivity(Intent(fragment.activity, TVScannerLoginActivity::class.java))
        return true
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val activity = owner as GatewaySelectionActivity
        // Captures the current input text before any purchase is examined, including on the error
        // path.
        activity.inputText = activity.binding.inputField.text.toString()
        // Purchases are processed only when the result's status field is 0 and the list is
        // non-null. Any other status goes to the lookup below, and a null list with status 0 also
        // ends there.
        if (billingResult.a == 0 && purchases != null) {
            for (purchase in purchases) {
                // For product types other than "inapp", each purchase is only checked for state
                // and handed to verifyOrder; no acknowledgement is done.
                val isInApp = activity.productType == "inapp"
                if (!isInApp && !activity.productType.equals("inapp")) {
                    val json = purchase.c
                    // Derived state: a purchaseState of 4 maps to 2, and anything else, including
                    // a missing field (default 1), maps to 1. For example, 0 gives 1 and leads to
                    // verifyOrder, while 4 gives 2 and the purchase is skipped silently.
                    val state = if (json.optInt("purchaseState", 1) != 4) 1 else 2
                    if (state == 1) {
                        val orderId = json.optString("orderId")
                        activity.verifyOrder(orderId)
                    }
                    continue
                }
                val json = purchase.c
                // For "inapp" purchases in state 1, a verification task is started only when the
                // purchase is not yet acknowledged.
                if ((if (json.optInt("purchaseState", 1) != 4) 1 else 2) == 1) {
                    // The default of true means a purchase with no "acknowledged" field is treated
                    // as already acknowledged and skipped.
                    if (!json.optBoolean("acknowledged", true)) {
                        // Prefers a "token" field and falls back to "purchaseToken" when it is
                        // absent.
                        val token = json.optString("token", json.optString("purchaseToken"))
                        // Plan ids are prefixed, e.g. planId 3 becomes "plan.3". The same form is
                        // used when reporting errors below.
                        val planId = StringBuilder("plan.").append(activity.data.planId).toString()
                        activity.customProgress.showProgress("loading")
                        val model = activity.viewModel
                        // Runs the verification on the view model's coroutine scope, after the
                        // loading indicator has been shown.
                        Coroutines.launch(
                            a3_2.M(model), p0_2.b,
                            PurchaseVerificationTask(model, token, "inapp", planId, "OK", null)
                        )
                        // A new observer bound to the activity's lifecycle is registered for each
                        // unacknowledged purchase handled in this loop.
                        activity.viewModel.paymentRepository.ackResult.observe(activity, PurchaseObserver(activity))
                    }
                    continue
                }
                // State 2 (purchaseState 4) only shows a message; no verification starts.
                if ((if (json.optInt("purchaseState", 1) != 4) 1 else 2) == 2) {
                    Toast.makeText(
                        activity.applicationContext,
                        "Purchase is Pending. Please complete Transaction",
                        Toast.LENGTH_SHORT
                    ).show()
                    continue
                }
                Toast.makeText(activity.applicationContext, "Purchase Status Unknown", Toast.LENGTH_SHORT).show()
            }
        } else {
            try {
                // Looks up the name whose mapped number equals the failing status; when none
                // matches, the method returns without any message.
                val entry = BillingCodes.responseCodes.entries.firstOrNull {
                    (it.value as Number).toInt() == billingResult.a
                }
                val key = entry?.key as String?
                if (key != null) {
                    val productType = activity.productType
                    val builder = StringBuilder().append("plan.")
                    // Reports the error with product type, prefixed plan id and code name first,
                    // then shows it to the user.
                    activity.reportBillingError(productType, builder.append(activity.data.planId).toString(), key)
                    activity.showBillingError(key)
                    return
                }
                return
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = owner as EmailVerificationActivity
        // The dialog is dismissed for every button. The Google sign-out only happens for accounts
        // that signed in that way.
        dialog.dismiss()
        if (activity.isGoogleSignIn) {
            activity.googleSignInClient.signOut().addOnCompleteListener(b_2())
        }
    }

    override fun invoke(listener: Any?) {
        // Kind 0 delivers the owner as device info to a Player.Listener. Any other kind just calls
        // onEvent, so the listener type must match the kind.
        when (kind) {
            0 -> {
                val deviceInfo = owner as DeviceInfo
                (listener as Player.Listener).onDeviceInfoChanged(deviceInfo)
            }
            else -> (listener as EventListener).onEvent()
        }
    }

    override fun onFailure(exception: Exception) {
        // Failures are ignored.
    }
}
