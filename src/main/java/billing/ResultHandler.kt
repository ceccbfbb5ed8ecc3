/*
 * A single class serves several callback roles, casting owner and value to what each role expects.
 * onPurchasesResult records order ids for a GatewaySelectionActivity and either runs a UiAction or
 * queries product details. onClick starts a flexible in-app update for an AboutActivity. then and
 * invoke branch on kind to pick their behaviour.
 */
package billing

import android.content.IntentSender
import com.google.android.play.core.install.model.AppUpdateType
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.valtavo.newvpn.ui.AboutActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity

import dev.shreyaspatil.MaterialDialog.AbstractDialog

import actions.UiAction
import api.ApiRequest
import api.ApiSession
import cache.RequestTracker
import events.ListenerSet as ListenerNotifier
import remote.RemoteClient
import com.google.android.play.core.appupdate.AppUpdateInfo

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class ResultHandler(
    val kind: Int,
    val owner: Any?,
    val value: Any?
) : ListenerNotifier.Event, Continuation<Any?, Any?>, AbstractDialog.OnClickListener {

    fun onPurchasesResult(billingResult: BillingResult, purchasesList: List<Purchase>) {
        // These casts throw ClassCastException when the instance was built for another role; kind
        // is not checked here.
        val activity = owner as GatewaySelectionActivity
        val isValid = value as Ref.BooleanRef
        // Each purchase overwrites orderId, so with two parsable purchases the second one's
        // orderId remains. A parse failure is printed and the loop moves on.
        for (purchase in purchasesList) {
            try {
                val json = JSONObject(purchase.originalJson)
                // A purchase whose JSON lacks productId throws here and is skipped before orderId
                // is set.
                json.get("productId")
                activity.orderId = json.get("orderId").toString()
                if (purchase.isAutoRenewing) {
                    // The flag is only ever raised, never cleared, so one auto-renewing purchase,
                    // or a caller's initial true, is enough.
                    isValid.element = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (isValid.element) {
            activity.runOnUiThread(UiAction(activity, 5))
        } else {
            // The id is built as "plan." plus planId, so planId 7 asks for "plan.7".
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId("plan." + activity.data.planId)
                .setProductType(activity.productType)
                .build()
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(product))
                .build()
            activity.billingClient?.queryProductDetailsAsync(params, androidx.room.e(activity, 13))
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = owner as AboutActivity
        val appUpdateInfo = value as AppUpdateInfo
        try {
            // A SendIntentException is printed, and the dialog is dismissed in both cases.
            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, activity.updateRequestCode)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
        dialog.dismiss()
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            3 -> {
                val client = owner as RemoteClient
                val request = value as ApiRequest
                // A failed previous task throws from task.result. On success, the ApiSession it
                // produced runs the request with the client's executor, and the outcome is wrapped
                // in an already-completed Task.
                Tasks.forResult((task.result as ApiSession).execute(request, client.executor))
            }
            else -> {
                val tracker = owner as RequestTracker
                val key = value as String
                // Locking the tracker ties this removal to any other code that synchronizes on it.
                // The incoming task is returned unchanged, so the next step in the chain sees its
                // original result.
                synchronized(tracker) {
                    tracker.pending.remove(key)
                    task
                }
            }
        }
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kind 0 maps to onReleased and kind 1 to onStarted; any other kind calls onStopped
            // and then onReset, in that order.
            0 -> (o as EventListener).onReleased()
            1 -> (o as EventListener).onStarted()
            else -> {
                val listener = o as EventListener
                listener.onStopped()
                listener.onReset()
            }
        }
    }
}
