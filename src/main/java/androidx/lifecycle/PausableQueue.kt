package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

/**
 * The queue behind PausingMainDispatcher: runnables wait here while paused is set and finished
 * is not, and drainQueue() runs them once they may run.
 */
class PausableQueue {
    /** Paused: queued runnables wait. */
    @JvmField
    var paused = true

    /** Finished: everything runs, paused or not. */
    @JvmField
    var finished = false

    /** Set while drainQueue() is running the queue, so a nested call returns at once. */
    @JvmField
    var isDraining = false

    @JvmField
    val queue: Queue<Runnable> = ArrayDeque()

    /** Runs the queued runnables in order for as long as they may run. */
    fun drainQueue() {
        if (isDraining) return
        try {
            isDraining = true
            while (queue.isNotEmpty()) {
                if (!finished && paused) break
                queue.poll()?.run()
            }
        } finally {
            isDraining = false
        }
    }
}
