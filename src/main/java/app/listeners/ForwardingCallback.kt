/*
 * Routes many unrelated callback interfaces through one class. The constructor stores a target
 * object and a kind code, and each interface method casts target to the type it expects and
 * forwards the call. onActivityResult, onFailure and then pick their branch by kind, while the
 * other methods assume a single target type and ignore kind. No other state is held, so the caller
 * must pair each target with the kind its branch expects; a mismatch shows up as a
 * ClassCastException when the callback fires.
 */
package app.listeners

import android.content.ClipData
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheetForTokenResult
import com.stripe.android.financialconnections.FinancialConnectionsSheetResultForTokenCallback
import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetForTokenLauncher
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionActivity
import com.stripe.android.paymentsheet.DefaultPaymentSheetLauncher
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.stripe.android.paymentsheet.PaymentSheetResultCallback
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.location.LocationsFragment

import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface

import app.util.s_2


import java.io.IOException

import mf.q_2

import app.compat.w_2


import s9.m

import app.callbacks2.k1_2

/**
 * target is cast to a different type in each method, so one instance serves only the interface
 * whose expected type matches it.
 */
class ForwardingCallback(
    val target: Any,
    val kind: Int
) :
    InputConnectionCompat.OnCommitContentListener,
    w_2.a_2<Any?, Any?>,
    m.a_2<Any?>,
    de.b_2,
    OnFailureListener,
    Continuation<Any?, Any?>,
    ActivityResultCallback<Any?>,
    AbstractDialog.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Turns a keyboard content commit into a ContentInfoCompat and hands it to the target View's
     * receive-content pipeline.
     */
    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var extras = bundle
        // Read permission was requested: grant it and pass the platform info along in the extras
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                // If the permission request throws, the commit is rejected by returning false
                // before any content is built.
                contentInfo.requestPermission()
            } catch (e: Exception) {
                return false
            }
            val info = contentInfo.unwrap() as InputContentInfo
            // The caller's Bundle is copied rather than modified; with no Bundle a fresh one is
            // created.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val impl = contentInfo
        val data = ClipData(impl.description, ClipData.Item(impl.contentUri))
        // Source 2 is ContentInfoCompat's input-method source.
        val builder = ContentInfoCompat.Builder(data, 2)
        builder.setLinkUri(impl.linkUri)
        builder.setExtras(extras)
        // performReceiveContent returns the part of the content that was not consumed, so the
        // result is true only when the view took all of it.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Runs on the SQLiteDatabase passed as the argument. It first deletes every row of
     * log_event_dropped, then sets last_metrics_upload_ms to store.e.a(), which is concatenated
     * into the SQL text. The result is always null.
     */
    override fun apply(o: Any?): Any? {
        val store = target as w_2
        val database = o as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.e.a()).execute()
        return null
    }

    override fun onActivityResult(result: Any?) {
        // Kinds 8, 9 and 10 pick a specific Stripe handler; every other kind, including unexpected
        // ones, falls through to the payment sheet launcher.
        when (kind) {
            8 -> FinancialConnectionsSheetActivity.t(
                target as FinancialConnectionsSheetActivity,
                result as ActivityResult
            )
            9 -> FinancialConnectionsSheetForTokenLauncher.a(
                target as FinancialConnectionsSheetResultForTokenCallback,
                result as FinancialConnectionsSheetForTokenResult
            )
            10 -> Stripe3ds2TransactionActivity.t(target as Function1<*, *>, result as ChallengeResult)
            else -> DefaultPaymentSheetLauncher.a(
                target as PaymentSheetResultCallback,
                result as PaymentSheetResult
            )
        }
    }

    override fun onRefresh() {
        val fragment = target as LocationsFragment
        val model: MainViewModel = fragment.viewModel
        model.loadServers(true)
    }

    override fun d(provider: s_2) {
        val parent = target as ae.a_2
        // The check, the add and the forward run under parent's monitor, so they cannot interleave
        // with other code that locks parent.
        synchronized(parent) {
            // provider is recorded in parent.c only while parent.b is a de.c_2, but it is always
            // forwarded to parent.b.
            if (parent.b is de.c_2) {
                parent.c.add(provider)
            }
            parent.b.d(provider)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = target as RefundRequestActivity
        dialog.dismiss()
        activity.finish()
    }

    override fun invoke(o: Any?) {
        val cues = target as f9.c_2
        (o as k1_2.c_2).onCues(cues)
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            // Only kind 5 reacts. The same target is cast to two types, and the failure message,
            // which may be null, is wrapped with listener.b into a q3.b_2 that is run through
            // listener.a.
            5 -> {
                val callback = target as com.google.firebase.database.core.m.a_2
                val message = exception.message
                val listener = callback as com.google.firebase.database.core.a_2
                val command = q3.b_2(listener.b, message)
                listener.a.execute(command)
            }
            else -> {
                // Failures from other sources are ignored
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            6 -> {
                val query = target as com.google.firebase.firestore.e
                val firestore: FirebaseFirestore = query.b
                // Rebuilds the query from its a field and firestore, then wraps it in a q_2
                // together with the task's result and the same firestore.
                return q_2(
                    com.google.firebase.firestore.e(query.a, firestore),
                    task.result as com.google.firebase.firestore.core.k_2,
                    firestore
                )
            }
            else -> {
                // getResult with IOException::class.java rethrows an IOException failure
                // unchanged. A successful null result is reported as SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Lookup order is registration_id, then unregistered, then error. For example, a
                // Bundle holding only error=RST yields IOException(INSTANCE_ID_RESET), error=X
                // yields IOException(X), and an empty Bundle yields SERVICE_NOT_AVAILABLE.
                var token = bundle.getString("registration_id")
                if (token == null) {
                    token = bundle.getString("unregistered")
                    if (token == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        bundle.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                // The value may come from either registration_id or unregistered, and the caller
                // cannot tell which.
                return token
            }
        }
    }
}
