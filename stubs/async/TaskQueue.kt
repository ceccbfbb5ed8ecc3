// Stand-in for a document store's worker queue (not served; Firestore): runs each task on the main looper after its delay.
package async

import android.os.Handler
import android.os.Looper

class TaskQueue {
    /** What a delayed task is for; also the token its posts carry. */
    enum class TimerKind { GARBAGE_COLLECTION }

    private val handler = Handler(Looper.getMainLooper())

    fun enqueueAfterDelay(kind: TimerKind, delayMs: Long, task: Runnable) {
        handler.postDelayed(task, kind, delayMs)
    }
}
