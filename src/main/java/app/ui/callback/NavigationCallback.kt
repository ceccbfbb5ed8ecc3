/*
 * Gathers four callback roles in one class, with `kind` picking the behaviour and `taskRunner` and
 * `arg` holding the objects each path casts to when it fires. As a critical section it loads a
 * batch for a transport context from a `PortForwardHelper`'s event store. As a dialog click
 * handler it either moves the email flow into an OTP dialog or moves the OTP flow into a device
 * list fragment. As a listener event it forwards decoder or DRM notices to an analytics listener,
 * and as a task success listener it saves a username in preferences. The email and OTP paths leave
 * behind the email and OTP values that `TaskRunner.onClick` later reads to delete a device.
 */
package app.ui.callback

import analytics.AnalyticsListener
import android.app.Application
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import app.network.PrefUtils
import app.ui.callback2.DeviceListFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.valtavo.newvpn.ui.EmailVerification.EmailVerificationActivity
import com.valtavo.newvpn.ui.MainViewModel
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R
import config.AppConfig
import decoder.DecoderCounters
import dev.shreyaspatil.MaterialDialog.AbstractDialog
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface
import emailverify.EmailOtpCallback
import events.ListenerSet
import kotlin.jvm.internal.Ref
import sync.SyncGuard
import transport.TransportContext

class NavigationCallback(val kind: Int, val taskRunner: Any, val arg: Any) : SyncGuard.CriticalSection,
    ListenerSet.Event, AbstractDialog.OnClickListener, OnSuccessListener<Any?> {

    override fun execute(): Any {
        val localData = taskRunner as PortForwardHelper
        val request = arg as TransportContext

        // Whatever `loadBatch` returns is handed back unchanged to the code that runs the critical
        // section.
        val retVal = localData.eventStore.loadBatch(request)
        return retVal

    }

    override fun onClick(p0: DialogInterface, which: Int) {
        // Kind 5 is the email path. Every other kind takes the OTP path, where `arg` must be a
        // String.
        when(kind){
            5-> {
                val activity = taskRunner as EmailVerificationActivity
                // Because `arg` is a `Ref.ObjectRef`, the email is read from `element` at click
                // time, so a value assigned after this callback was built is still picked up.
                val email = arg as Ref.ObjectRef<String>
                val otpDialog = activity.tracker
                p0.dismiss()
                val viewModel = activity.ViewModel
                viewModel.email.value = email.element
                // The email goes both to the view model and to the global
                // `AppConfig.Session.LOCAL_EMAIL_ID`. `TaskRunner.onClick` reads the global copy
                // when it deletes a device.
                AppConfig.Session.LOCAL_EMAIL_ID = email.element
                try {
                    otpDialog.listener = EmailOtpCallback(activity)
                    // With this set to false, back or an outside tap cannot dismiss the OTP
                    // dialog, so the user stays in it until its own listener acts.
                    otpDialog.isCancelable = false
                    val bundle = Bundle()
                    bundle.putString("from", "email")
                    otpDialog.arguments = bundle
                    // `FragmentManager` throws IllegalStateException if it is asked to add a
                    // fragment instance that is already added, so a repeated click on the same
                    // activity must not call `show` again.
                    if (!otpDialog.isAdded) {
                        otpDialog.show(activity.supportFragmentManager, otpDialog.tag)
                    }
                } catch (e: Exception) {
                    // Any exception raised while setting up or showing the dialog is printed and
                    // not rethrown. The confirmation dialog has already been dismissed by then.
                    e.printStackTrace()
                }
            }
            else ->{
                val activity = taskRunner as OtpverifyActivity
                val otpNumber = arg as String
                p0.dismiss()
                (activity.findCachedViewById(R.id.devicesList) as FrameLayout).visibility = View.VISIBLE
                (activity.findCachedViewById(R.id.otpVerifyView) as LinearLayout).visibility = View.GONE
                // The device list container was made visible and the OTP view gone just above. The
                // fragment is placed into that container.
                val fragment = DeviceListFragment()
                val bundle = Bundle()
                bundle.putString("from", "otp")
                fragment.arguments = bundle
                // `TaskRunner.onClick` later reads `otpValue` from this fragment to pass the OTP
                // into `deleteDevice`.
                fragment.otpValue = otpNumber
                fragment.otpActivity = activity
                val supportFragmentManager: FragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                // `replace` removes any fragment already in the container, so clicking again
                // leaves one device list instead of a stack of them.
                transaction.replace((activity.findCachedViewById(R.id.devicesList) as FrameLayout).id, fragment)
                transaction.commit()
            }
        }

    }

    override fun invoke(p1: Any?) {
        // Kind 2 needs a `DecoderCounters` in `arg` and passes the same counters to both the
        // renderer and decoder callbacks. Kinds 1 and 3 report DRM keys loaded or restored, and
        // every other kind reports them removed; those paths ignore `arg`.
        when(kind){
            2->{
                val counters = arg as DecoderCounters
                val runner = p1 as AnalyticsListener
                runner.onRendererEnabled(counters)
                runner.onDecoderEnabled(counters)
            }
            1->{
                p1 as AnalyticsListener
                p1.onDrmKeysLoaded()
            }
            3->{
                p1 as AnalyticsListener
                p1.onDrmKeysRestored()
            }
            else->{
                p1 as AnalyticsListener
                p1.onDrmKeysRemoved()
            }
        }


    }

    override fun onSuccess(p0: Any?) {
        val runner = taskRunner as MainViewModel
        val username = arg as String
        // The username comes from `arg` and is stored under the key "subscribed_username" in the
        // application's preferences.
        PrefUtils.putString(runner.getApplication<Application>(), "subscribed_username", username)


    }

}
