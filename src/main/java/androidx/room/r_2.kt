/*
 * Runs one of several unrelated deferred actions, chosen by the type code given with the target.
 * Each branch casts target to the class it expects, so a mismatched pair fails with
 * ClassCastException. Branches cover analytics release, media source preparation, scheduled tasks,
 * saving a string queue to preferences, a delayed broadcast, dialog dismissal, ad setup and a text
 * update. Codes above 11 take the final branch. The class keeps no state beyond the two
 * constructor values.
 */
package androidx.room

import analytics.AnalyticsEventCollector
import android.app.Dialog
import android.app.UiModeManager
import android.content.Intent
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.rtsp.f_2
import com.valtavo.newvpn.XcomFirebaseMessagingService
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.premium.GatewaySelectionActivity
import com.valtavo.newvpn.ui.utils.FanAdListener
import com.valtavo.newvpn.ui.utils.showFANInterstitialAds
import java.util.Collections
import app.network.PrefUtils as PrefsHelper
import scheduling.Scheduler
import source.LoadablePeriod
import storage.StringQueue

class r_2(val target: Any, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                target as t_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            1 -> {
                target as u_2
                throw NullPointerException()
            }
            2 -> {
                val collector = target as AnalyticsEventCollector
                val eventInfo = collector.createEventInfo()
                // Event 1028 is sent with a v_2 of type 5, whose invoke falls to its default
                // branch and calls onReleased on each listener; the listener set is released only
                // afterwards.
                collector.sendEvent(eventInfo, 1028, v_2(eventInfo, 5))
                collector.listeners.release()
            }
            3 -> (target as LoadablePeriod).finishPreparing()
            4 -> (target as DashMediaSource).A(false)
            5 -> f_2.a(target as f_2)
            6 -> {
                val task = target as Scheduler.ScheduledTask
                task.owner.onTaskRun()
                // onTaskRun is reported on every run, but the task body runs only while a handle
                // is set, and the handle is cleared before the body runs.
                if (task.handle != null) {
                    task.clearHandle()
                    task.runnable.run()
                }
            }
            7 -> {
                val queue = target as StringQueue
                // Locking items keeps the list from changing while it is written out.
                synchronized(queue.items) {
                    val editor = queue.preferences.edit()
                    val key = queue.key
                    val builder = StringBuilder()
                    // Every item is followed by the separator, so items a and b with separator ,
                    // are stored as a,b, with a trailing separator.
                    for (s in queue.items) {
                        builder.append(s)
                        builder.append(queue.separator)
                    }
                    // commit writes synchronously, still inside the lock.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            8 -> {
                val service = target as XcomFirebaseMessagingService
                // Blocks the calling thread for two seconds before the broadcast is sent.
                Thread.sleep(2000L)
                val intent = Intent()
                intent.putExtra("title", "server_list_changed")
                intent.setAction("com.xcomplus.vpn.MainReceiver")
                service.sendBroadcast(intent)
            }
            9 -> (target as Dialog).dismiss()
            10 -> {
                val activity = target as MainActivity
                try {
                    // ads are skipped on television devices
                    if ((activity.getSystemService("uimode") as UiModeManager).currentModeType != 4) {
                        PrefsHelper.getString(activity, "pref_user_country")
                        val fanEnabled = PrefsHelper.getBoolean(activity, "is_fad_enabled", false)
                        // is_ad_enabled takes priority: the Audience Network path runs only when
                        // it is false and is_fad_enabled is true, and both default to false.
                        if (PrefsHelper.getBoolean(activity, "is_ad_enabled", false)) {
                            activity.initAds()
                        } else if (fanEnabled) {
                            AudienceNetworkAds.initialize(activity)
                            showFANInterstitialAds.interstitialAd =
                                InterstitialAd(activity, "YOUR_FAN_PLACEMENT_ID")
                            Thread.sleep(1000L)
                            showFANInterstitialAds.isInitialized = true
                            showFANInterstitialAds.adListener = FanAdListener()
                            showFANInterstitialAds.loadAd()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            11 -> {
                val activity = target as GatewaySelectionActivity
                activity.binding.gatewayText.setText(activity.gatewayName)
            }

            else -> (target as im.crisp.client.internal.v.b_2.b_3).d()

        }
    }
}
