/*
 * Turns broadcasts that carry a "title" extra into LiveData signals. A "server_list_changed" title
 * posts to serverListChanged, and "device_removed" or "payment_success" posts to eventMessages.
 * Any other title, a missing extra or a null intent is ignored.
 */
package app.hilt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData

class AppEventReceiver(val context: Context) : BroadcastReceiver() {

    val serverListChanged = MutableLiveData<String>()
    val eventMessages = MutableLiveData<String>()

    override fun onReceive(ctx: Context?, intent: Intent?) {

        if (intent == null) return

        if (intent.hasExtra("title")) {

            when (intent.getStringExtra("title")) {

                "server_list_changed" -> {
                    // The posted value is always an empty string, so observers react to the update
                    // itself and not to its contents.
                    serverListChanged.postValue("")
                }

                "device_removed",
                "payment_success" -> {
                    eventMessages.postValue("")
                }
            }
        }
    }
}
