/*
 * Serves as one callback object for many interfaces: Play services task continuations and
 * listeners, UMP consent updates, activity results, preference clicks, dialog clicks and player
 * listener events. Where an interface has several uses, `code` selects the case, and `taskRunner`
 * always holds the receiver that the case casts to. As a critical section it reschedules every
 * active context of a `RemoteRecord`; `BackgroundRunnable` kind 0 runs this. The two `then`
 * overloads differ in role. One queues a topic subscription and returns the task for it, and the
 * other copies a finished task's outcome into a `TaskCompletionSource`.
 */
package app.ui.callback

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.preference.Preference
import app.callbacks.ConsentDismissedListener
import app.fragment.DeferredTask
import app.network.PrefUtils
import auth.NoSignedInUserException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.stripe.android.googlepaylauncher.GooglePayLauncher
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import com.stripe.android.payments.PaymentFlowResult
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.valtavo.newvpn.ui.AboutActivity
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.SettingsActivity
import com.valtavo.newvpn.ui.account.AccountFragment
import com.valtavo.newvpn.ui.home.HomeFragment
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import events.ListenerSet
import java.util.Objects
import media.SourceEvents
import player.PlaybackInfo
import player.Player
import player.PlayerImpl
import sync.SyncGuard
import topics.TopicOperation
import topics.TopicsSubscriber

class ResultListener(val taskRunner: Any, val code: Int) :
    SyncGuard.CriticalSection, ListenerSet.Event, SourceEvents.Listener,
    Continuation<Any?,Any?>,OnFailureListener,
    SuccessContinuation<Any?, Any?>,ActivityResultCallback<Any?>,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, OnSuccessListener<Any?>,
    Preference.OnPreferenceClickListener,
    AbstractDialog.OnClickListener {

    override fun execute(): Any? {

        val localData = taskRunner as RemoteRecord
        // Each context that `loadActiveContexts` returns is passed to `scheduler.schedule` with
        // the same second argument, 1. An empty list schedules nothing, and the null return
        // carries no data.
        for (context in localData.store.loadActiveContexts()) {
            localData.scheduler.schedule(context, 1)
        }

        return null
    }

    override fun onActivityResult(token: Any?) {
        // Codes 9, 8 and 7 deliver Google Pay or payment-flow results to the matching Stripe
        // receiver. Any other code treats the result as an `ActivityResult` meant for
        // `HomeFragment`.
        when (code) {
            9 -> {
                val runner = taskRunner as PaymentSheetViewModel
                val googlePayResult = token as GooglePayPaymentMethodLauncher.Result
                runner.onGooglePayResult(googlePayResult)
            }
            8 -> {
                val runner = taskRunner as PaymentLauncherViewModel
                val paymentIntentResult = token as PaymentFlowResult.Unvalidated
                runner.onPaymentFlowResult(paymentIntentResult)
            }

            7 -> {
                GooglePayLauncher.a(
                    taskRunner as GooglePayLauncher.ResultCallback,
                    token as GooglePayLauncher.Result
                )
            }

            else -> {
                val runner = taskRunner as HomeFragment
                val activityResult = token as ActivityResult
                // Only RESULT_OK calls `onPermissionGranted`. A cancelled result or any other
                // result code is silently ignored.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    runner.onPermissionGranted()
                }
            }
        }


    }

    override fun then(token: Any?): Task<Any?> {
        // Here `taskRunner` is the topic name, and the incoming token must be the
        // `TopicsSubscriber`.
        val topic = taskRunner as String
        val subscriber = token as TopicsSubscriber
        val operation = TopicOperation("S", topic)
        val store = subscriber.topicsStore
        synchronized(store) {
            // The queue is changed under the store's lock, so writes from other threads that lock
            // the same store cannot interleave with this add.
            store.queue.add(operation.serialized)
        }
        val source = TaskCompletionSource<Any?>()
        subscriber.addToPendingOperations(operation, source)
        val task = source.task
        // The sync is started only after the operation is queued and its completion source
        // registered. A sync that begins at once can therefore find both.
        subscriber.startTopicsSyncIfNecessary()
        return task
    }

    override fun onPreferenceClick(p0: Preference): Boolean {
        with( taskRunner as SettingsActivity.SettingsFragment ){
            startActivity(Intent(activity, AboutActivity::class.java))
        }
        // Returning true tells the preference framework that the click was handled.
        return true
    }

    override fun onClick(p0: DialogInterface, which: Int) {
        // Code 13 dismisses the dialog and confirms in `AccountFragment`, passing whether the
        // device is a TV. Every other code dismisses it and closes `GatewaySelectionActivity`.
        when(code){
            13->{
                val runner = taskRunner as AccountFragment
                p0.dismiss()
                runner.handleDialogConfirm(runner.isTelevision)
            }
            else->{
                val runner = taskRunner as GatewaySelectionActivity
                p0.dismiss()
                runner.finish()
            }
        }

    }

    override fun invoke(p1: Any?) {

        // Code 1 reports the tracks from the playback info's track selector result. Every other
        // code reports the current `mediaMetadata` read from the player that owns the component
        // listener.
        when(code){
            1->{
                val playbackInfo = taskRunner as PlaybackInfo
                (p1 as Player.Listener).onTracksChanged(playbackInfo.trackSelectorResult.tracks)
            }
            else->{
                val componentListener = taskRunner as PlayerImpl.ComponentListener
                (p1 as Player.Listener).onMediaMetadataChanged(componentListener.`this$0`.mediaMetadata)
            }
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        with(taskRunner as MainActivity){
            val taskPerformer = ConsentDismissedListener(this)
            // When ads can already be requested, the consent form is skipped and the dismissal
            // listener is called directly, with null in place of an error.
            if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
                // ads can already be requested
                taskPerformer.onConsentFormDismissed(null)
            } else {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, taskPerformer)
            }
        }

    }

    override fun onFailure(p0: Exception) {
        val listener = taskRunner as com.google.firebase.database.core.m.a_2
        // A missing signed-in user takes a separate path with a null argument. Any other failure
        // passes its message, which may be null, into a `DeferredTask` given to
        // `wrapped.a.execute`.
        if (p0 is NoSignedInUserException) {
            (listener as com.google.firebase.database.core.a_2).a(null)
        } else {
            val message = p0.message
            val wrapped = listener as com.google.firebase.database.core.a_2
            wrapped.a.execute(DeferredTask(wrapped.b, message))
        }
    }
    override fun onSuccess(p0: Any?) {
        with(taskRunner as MainViewModel) {
            // This only sets the "subscribe_update" flag to true in the application's preferences;
            // the success value is not read.
            PrefUtils.putBoolean(getApplication<Application>(), "subscribe_update", true)
        }
    }

    override fun then(p0: Task<Any?>): Any? {
        val source = taskRunner as TaskCompletionSource<Any?>
        // The source ends up with the same outcome as the finished task. If the task failed
        // without an exception, `requireNonNull` throws here and the source is left incomplete.
        if (p0.isSuccessful) {
            source.setResult(p0.result)
        } else {
            val exception = p0.exception
            Objects.requireNonNull(exception)
            source.setException(exception!!)
        }
        // This continuation's own result is always null; only the effect on the source matters.
        return null
    }

}
