/*
 * Runs one of several actions when executed, with the action picked by `kind` and performed on
 * `target`. Each branch casts `target` to the type it expects, so the pair is fixed when the
 * instance is built and only checked when `run()` executes. Kind 6 schedules a new instance of
 * itself with the same scheduler after each garbage collection, which makes a repeating cycle.
 * Kind 9 is posted to the UI thread by `e.onProductsResult` after that class stores a price on the
 * activity.
 */
package androidx.profileinstaller

import android.content.Context
import androidx.room.InvalidationTracker
import async.TaskQueue
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.firebase.messaging.FirebaseMessaging
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import local.GarbageCollector
import player.PlaybackSession
import store.Registration
import streaming.SampleStreamWrapper
import tasks.DeferredCall

/**
 * A `kind` that does not match the runtime type of `target` is not rejected at construction; it
 * fails with `ClassCastException` when `run()` reaches the cast.
 */
public class h_2(@JvmField val target: Any, kind: Int) : Runnable {

    @JvmField
    val kind = kind

    public override fun run() {
        when (kind) {
            0 -> {
                // The second argument runs each command immediately on the calling thread, so the
                // whole profile write finishes inside this `run()` call.
                ProfileInstaller.writeProfile(target as Context, { cmd ->
                    cmd.run()
                }, ProfileInstaller.LOG_DIAGNOSTICS)
            }
            1 -> {
                (target as InvalidationTracker).onAutoCloseCallback()
            }
            2 -> {
                (target as PlaybackSession).update()
            }
            3 -> {
                (target as DashMediaSource).B()
            }
            // The flag is set before `maybeFinishPrepare()` is called, so that call already sees
            // the queues as built.
            4 -> {
                (target as SampleStreamWrapper).queuesBuilt = true
                (target as SampleStreamWrapper).maybeFinishPrepare()
            }
            5 -> {
                (target as Registration).remove()
            }
            6 -> {
                // collect garbage, then schedule the next run
                val scheduler = target as GarbageCollector.Scheduler
                val localStore = scheduler.localStore
                val collect = DeferredCall(5, localStore, scheduler.collector)
                // The collection runs inside a persistence transaction, and `hasRun` is only set
                // after `runTransaction` returns.
                localStore.persistence.runTransaction("Collect garbage", collect)
                scheduler.hasRun = true
                val delay = GarbageCollector.REGULAR_DELAY_MS
                // A fresh kind-6 runnable for the same scheduler is queued after
                // `REGULAR_DELAY_MS`, so every completed run schedules the next one.
                scheduler.queue.enqueueAfterDelay(TaskQueue.TimerKind.GARBAGE_COLLECTION, delay, h_2(scheduler, 6))
            }
            7 -> {
                // rethrow on the thread this runnable was posted to
                throw target as RuntimeException
            }
            8 -> {
                // start syncing only when auto-init is enabled
                val messaging = target as FirebaseMessaging
                val autoInit = messaging.g
                // The configured flag is read while holding the lock on the auto-init object. A
                // non-null configured value wins; when it is null, the result of `messaging.a.i()`
                // is used instead.
                val enabled = synchronized(autoInit) {
                    autoInit.a()
                    val configured = autoInit.c
                    configured ?: messaging.a.i()
                }
                if (enabled) {
                    messaging.h()
                }
            }
            9 -> {
                val activity = target as GatewaySelectionActivity
                // This runs on the UI thread, so the title shows whatever `price` holds when the
                // task executes, not when it was posted.
                activity.binding.titleView.setText(activity.price)
            }
            else -> {
                (target as im.crisp.client.internal.v.b_2.b_3).c()
            }
        }
    }
}
