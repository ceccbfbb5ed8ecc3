/*
 * Combines four callback roles, with `kind` choosing the analytics event and `taskRunner` and
 * `arg` holding the objects each role casts to. As a critical section it records a batch of events
 * into a `PortForwardHelper`'s event store. As a deferred handler it hands one provider to two
 * handlers in turn. As a Play task listener it takes a finished review-info request and, on
 * success, obtains a launch task that is either completed at once or completed by a result
 * receiver. A `ReviewCompleteListener` is then attached to that task on the main-thread executor.
 */
package app.ui.callback

import analytics.AnalyticsListener
import android.app.Activity
import android.content.Intent
import android.os.Handler
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.a
import com.google.android.play.core.review.b
import deferred.Deferred
import deferred.Provider
import events.ListenerSet
import java.util.Objects
import listeners.ReviewCompleteListener
import playtasks.CompleteListenerEntry
import playtasks.OnPlayTaskCompleteListener
import playtasks.PlayExecutors
import playtasks.PlayTask
import playtasks.PlayTaskSource
import review.ReviewManagerImpl
import review.ReviewResultReceiver
import sync.SyncGuard

class ReviewFlowCallback(val kind: Int, val taskRunner: Any, val arg: Any) : SyncGuard.CriticalSection,
    ListenerSet.Event, Deferred.DeferredHandler, OnPlayTaskCompleteListener {

    override fun execute(): Any? {
        val localData = taskRunner as PortForwardHelper
        val request = arg as Iterable<*>

        // Every element of the iterable in `arg` goes to `recordEvents` in a single call, and the
        // section returns null.
        localData.eventStore.recordEvents(request)
        return null

    }

    // Forwards the provider to both chained handlers
    override fun handle(provider: Provider) {
        val first = taskRunner as Deferred.DeferredHandler
        val second = arg as Deferred.DeferredHandler
        // The handlers run in this order on the calling thread. If the first throws, the second
        // never receives the provider.
        first.handle(provider)
        second.handle(provider)
    }

    override fun invoke(token: Any?) {
        // Kind 1 reports a released DRM session, kind 2 a started seek, and every other kind a
        // processed seek.
        when (kind){
            1->{
                token as AnalyticsListener
                token.onDrmSessionReleased()
            }
            2->{
                token as AnalyticsListener
                token.onSeekStarted()
            }
            else->{
                token as AnalyticsListener
                token.onSeekProcessed()
            }
        }
    }

    override fun onComplete(p0: PlayTask<*>) {
        val manager = taskRunner as ReviewManagerImpl
        val activity = arg as Activity
        if (p0.isSuccessful()) {
            val info = p0.getResult() as ReviewInfo
            val launchTask: PlayTask<*>
            if (info.b()) {
                // Nothing to show: complete the flow right away
                val completedTask = PlayTask<Any?>()
                // Marking the task complete under its lock rejects a second completion. The
                // listener queue is flushed only after the lock is released, so listener code
                // never runs while holding it.
                synchronized(completedTask.lock) {
                    if (completedTask.complete) {
                        throw IllegalStateException("Task is already complete")
                    }
                    completedTask.complete = true
                    completedTask.result = null
                }
                completedTask.listenerQueue.flush(completedTask)
                launchTask = completedTask
            } else {
                val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                intent.putExtra("confirmation_intent", info.a())
                // The activity's current system UI visibility is passed along as "window_flags",
                // next to the confirmation payload from the review info.
                intent.putExtra("window_flags", activity.window.decorView.windowSystemUiVisibility)
                val source = PlayTaskSource<Any?>()
                // The result receiver is bound to the manager's handler and holds the same source
                // whose task becomes `launchTask`.
                intent.putExtra("result_receiver", ReviewResultReceiver(manager.handler as Handler, source))
                activity.startActivity(intent)
                launchTask = source.task
            }
            val listener = ReviewCompleteListener(11)
            val executor = PlayExecutors.mainThread
            val entry = CompleteListenerEntry(executor, listener)
            launchTask.listenerQueue.add(entry)
            // Both branches reach this point. If the task is already complete, as in the immediate
            // branch, `flushIfComplete` runs the listener now; otherwise it runs when the source
            // is completed.
            launchTask.flushIfComplete()
        } else {
            Objects.toString(p0.getException())
            val error = p0.getException() as Exception
            error.hashCode()
        }

    }

}
