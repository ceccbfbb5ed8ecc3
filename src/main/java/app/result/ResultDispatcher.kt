/*
 * Routes many unrelated library callbacks through one object. The constructor pairs an untyped
 * target with an integer tag, and most interface methods cast target to the single type that
 * method expects. Only onActivityResult reads tag, choosing among three numbered cases and a
 * fallback; every other method ignores it. A wrongly paired target or argument fails with a
 * ClassCastException only when the callback fires. Apart from the two constructor values, the
 * object holds no state.
 */
package app.result

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheetForTokenResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultForTokenCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForTokenLauncher
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.PaymentOptionResult
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import com.valtavo.newvpn.ui.PhoneVerification.PhoneVerificationActivity
import com.valtavo.newvpn.ui.home.HomeFragment

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import app.util.CrashReport

import topics.TopicsSyncer

import codec.CodecInfo
import codec.CodecSelector

import listeners.ListenerSet

import app.callbacks2.TrackFormat
import callbacks.EventListener

import component.Component
import eventbridge.BundleForwarder
import eventlog.BundleReceiver
import inject.Deferred
import inject.Provider
import proxy.DeferredProxy

/**
 * Shared callback object; [tag] selects which behaviour applies to [target].
 */
class ResultDispatcher(
    val target: Any,
    val tag: Int,
) : ListenerSet.Event<Any?>,
    CodecSelector.ScoreProvider<Any?>,
    BundleReceiver,
    Continuation<Any?, Any?>,
    Deferred.Handler<Any?>,
    OnSuccessListener<Any?>,
    ActivityResultCallback<Any?>,
    ThreeDS2WebViewClient.OnHtmlSubmitListener,
    AbstractDialog.OnClickListener {

    /**
     * Tags 7, 8 and 9 pick the three static forwarders. Any other tag, including 0 or a negative
     * value, falls to the flow-controller case. The result o must match the type that the chosen
     * branch casts it to.
     */
    override fun onActivityResult(o: Any?) {
        when (tag) {
            7 -> FinancialConnectionsSheetActivity.s(
                target as FinancialConnectionsSheetActivity,
                o as ActivityResult,
            )
            8 -> FinancialConnectionsSheetForTokenLauncher.b(
                target as FinancialConnectionsSheetResultForTokenCallback,
                o as FinancialConnectionsSheetForTokenResult,
            )
            9 -> Stripe3ds2TransactionActivity.s(
                target as Stripe3ds2TransactionActivity,
                o as PaymentFlowResult.Unvalidated,
            )
            else -> (target as DefaultFlowController)
                .onPaymentOptionResult(o as PaymentOptionResult)
        }
    }

    /**
     * Stores the component the provider yields into the proxy's delegate. The provider's get runs
     * only here, when the deferred value is delivered, not when this object is built.
     */
    override fun handle(provider: Provider<Any?>) {
        val proxy = target as DeferredProxy
        val value = provider.get() as Component
        proxy.delegate.set(value)
    }

    /**
     * Scores a codec against the format held in target. It returns 1 when the format is supported
     * and 0 when it is not. It returns -1 when the support query throws QueryException, so a codec
     * whose query fails scores -1 rather than 0.
     */
    override fun getScore(o: Any?): Int {
        val format = target as TrackFormat
        val info = o as CodecInfo
        return try {
            if (info.isFormatSupported(format)) 1 else 0
        } catch (ex: CodecSelector.QueryException) {
            -1
        }
    }

    /**
     * Passes the bundle, null included, unchanged to the forwarder's receiver. That receiver is
     * read at call time and is not captured when this object is built.
     */
    override fun onBundle(p0: Bundle?) {
        (target as BundleForwarder).receiver.onBundle(p0)
    }

    /**
     * Hands the submitted HTML string, together with the web view held in target, to a static
     * helper on the same class.
     */
    override fun onHtmlSubmit(p0: String) {
        ChallengeZoneWebView.a(target as ChallengeZoneWebView, p0)
    }

    /**
     * Whichever button was pressed, this opens phone verification from the home fragment.
     * CLEAR_TOP means that if that activity is already running in the task, the activities above
     * it are closed instead of a new copy being stacked. The dialog is dismissed after
     * startActivity returns.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        val fragment = target as HomeFragment
        val intent = Intent(fragment.activity, PhoneVerificationActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        fragment.startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Uses only the argument, not target or tag; each listener receives onEvent with no payload.
     */
    override fun invoke(p0: Any?) {
        (p0 as EventListener).onEvent()
    }

    /**
     * Under a lock on messaging.g, this calls a() first and then reads c. It uses c when that is
     * non-null and otherwise falls back to messaging.a.i(). The syncer runs only when the
     * resulting Boolean is true.
     */
    override fun onSuccess(p0: Any?) {
        val messaging = target as FirebaseMessaging
        val syncer = p0 as TopicsSyncer
        val autoInit = messaging.g
        val enabled = synchronized(autoInit) {
            autoInit.a()
            autoInit.c ?: messaging.a.i()
        }
        if (enabled) {
            syncer.syncIfNeeded()
        }
    }

    /**
     * Turns a finished task into a Boolean. On success it casts the result to a CrashReport,
     * deletes its file and returns true, whether or not the delete worked. On failure it returns
     * false.
     */
    override fun then(task: Task<Any?>): Any? {
        val succeeded: Boolean
        if (task.isSuccessful) {
            val report = task.result as CrashReport
            report.getIdentifier()
            val file = report.getFile()
            if (file.delete()) {
                file.path
            } else {
                file.path
            }
            succeeded = true
        } else {
            task.exception
            succeeded = false
        }
        return succeeded
    }
}
