/*
 * Subscribes the device to messaging topics: an update topic once, a server topic on every run,
 * and a topic named after the stored username whenever it differs from the last recorded one.
 * Preferences remember finished subscriptions so later runs skip them, and those preferences are
 * written only inside the task callbacks, after the subscribe request returns.
 */
package app.callbacks

import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.messaging.FirebaseMessaging
import com.valtavo.newvpn.ui.MainViewModel
import app.network.PrefUtils

internal class SubscriptionSyncTask(private val model: MainViewModel) {
    fun execute() {
        // The flag is written only on success, so a failed update subscription is requested again
        // on the next execute.
        if (!PrefUtils.getPrefBoolean(model.getApplication(), "subscribe_update", false)) {
            val firebaseMessaging = FirebaseMessaging.getInstance()
            firebaseMessaging.subscribeToTopic("aupdate")
                .addOnSuccessListener {
                    // Remember that the update topic has been subscribed
                    PrefUtils.setPrefBoolean(model.getApplication(), "subscribe_update", true)
                }
        }
        val firebaseMessaging2 = FirebaseMessaging.getInstance()
        // No preference guards this topic, so it is requested on every call.
        firebaseMessaging2.subscribeToTopic("server")
        val subsUsername = model.preferences
            .getString("pref_username", "")
        val preSubsUsername =
            PrefUtils.getPrefString(model.getApplication(), "subscribed_username")
        // A missing record, as on a first run, or a changed username both lead to a new user topic
        // subscription.
        if (preSubsUsername == null || preSubsUsername != subsUsername) {
            if (subsUsername != null) {
                val firebaseMessaging3 = FirebaseMessaging.getInstance()
                val subscribeTask = firebaseMessaging3.subscribeToTopic(subsUsername)
                val mainViewModel = this.model

                subscribeTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD) {
                    // Remember which user topic has been subscribed
                    PrefUtils.setPrefString(mainViewModel.getApplication(), "subscribed_username", subsUsername)
                }
            }
        }
    }
}
