/*
 * Adapts one target object to several callback interfaces, so a single class can act as a
 * transform, cursor function, listener event, sink, task continuation and activity result
 * callback. apply, onActivityResult and invoke pick their behaviour from the type code, while
 * then, execute and accept ignore it and use only the target. Each method casts target, and where
 * used the argument, to the expected class. A mismatched pairing therefore throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import analytics.AnalyticsEventListener
import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.stripe.android.link.LinkActivityResult
import com.stripe.android.link.LinkPaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.view.AddPaymentMethodActivityStarter
import com.stripe.android.view.PaymentMethodsActivity
import com.valtavo.newvpn.ui.home.NewHomeFragment
import events.EventDispatcher
import functional.Transform
import java.util.concurrent.CountDownLatch
import metrics.DroppedEvents
import player.PlaybackState
import player.PlayerApi
import store.EventStore
import store.StoreOperation
import sync.Guard
import util.Listeners
import util.Sink

class v_2(val target: Any, val type: Int) : Transform, Guard.GuardedSection,
    EventStore.CursorFunction, Listeners.Event, Sink, Continuation<Any?, Any?>,
    ActivityResultCallback<Any?> {

    override fun apply(input: Any?): Any? = when (type) {
        0 -> {
            val database = target as RoomDatabase
            database.assertNotMainThread()
            val db = database.openHelper.writableDatabase
            // Triggers are synced before the transaction opens, and the transaction is left open
            // on return, so the caller must end it.
            database.invalidationTracker.syncTriggers(db)
            // With write-ahead logging, a non-exclusive transaction lets other connections keep
            // reading while this one writes.
            if (db.isWriteAheadLoggingEnabled()) {
                db.beginTransactionNonExclusive()
            } else {
                db.beginTransaction()
            }
            null
        }
        else -> {
            val store = target as EventStore
            val cursor = input as Cursor
            // Each row supplies a count in column 0 and a name in column 1 and is recorded as
            // dropped for being too old; an empty cursor records nothing.
            while (cursor.moveToNext()) {
                val count = cursor.getInt(0)
                val name = cursor.getString(1)
                store.recordDroppedEvent(count, DroppedEvents.Reason.MESSAGE_TOO_OLD, name)
            }
            null
        }
    }


    override fun onActivityResult(result: Any?) {
        when (type) {
            9 -> LinkPaymentLauncher.a(target as Function1<LinkActivityResult, Unit>, result as LinkActivityResult)
            10 -> (target as PaymentLauncher.PaymentResultCallback).onPaymentResult(result as PaymentResult)
            11 -> (target as DefaultFlowController).onPaymentResult(result as PaymentResult)
            12 -> (target as PaymentMethodsActivity).onAddPaymentMethodResult(result as AddPaymentMethodActivityStarter.Result)

            //NewHomeFragment
            else -> {
                val fragment = target as NewHomeFragment
                // Only RESULT_OK reaches the fragment; any other result code is ignored.
                if ((result as ActivityResult).resultCode == android.app.Activity.RESULT_OK)
                    fragment.onActivityResultOk()
            }
        }
    }

    /**
     * Counts the latch down whatever the task's outcome, since the task itself is never inspected.
     */
    override fun then(task: Task<Any?>): Any? {
        (target as CountDownLatch).countDown()
        return null
    }

    override fun execute(): Any? = (target as StoreOperation).perform()

    override fun invoke(listener: Any?) {
        when (type) {
            4 -> {
                val state = target as PlaybackState
                (listener as PlayerApi.Listener).onPlayerErrorChanged(state.playbackError)
            }
            else -> (listener as AnalyticsEventListener).onReleased()
        }
    }

    override fun accept(listener: Any?) {
        val error = target as Exception
        (listener as EventDispatcher.Listener).onError(error)
    }

}
