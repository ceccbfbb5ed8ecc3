// Stand-in for a messaging SDK's intent dispatch (not served; Firebase messaging): hands a message intent to the service it names.
package messaging

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object BroadcastProcessor {
    /** Guards the dispatch of message intents. */
    @JvmField
    val LOCK = Any()

    /** Starts the intent's service; the task holds -1 when a service took it, 404 when none answered. */
    @JvmStatic
    fun dispatchIntent(context: Context, intent: Intent): Task<Int> = synchronized(LOCK) {
        Tasks.forResult(if (context.startService(intent) != null) -1 else 404)
    }
}
