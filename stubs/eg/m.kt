// Stand-in for a messaging library's notification-open hook (not served in this shape): logs the opened intent.
package eg

import android.content.Intent
import android.util.Log

object m {
    @JvmStatic
    fun a(intent: Intent) {
        Log.d("Messaging", "notification opened: " + intent.action)
    }
}
