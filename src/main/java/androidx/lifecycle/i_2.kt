package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

/**
 * The queue behind the pausing dispatcher l0_2: runnables wait here while a is set (paused) and b
 * (finished) is not, and a() runs them once they may run.
 */
class i_2 {
    /** Paused: queued runnables wait. */
    @JvmField
    var a = true

    /** Finished: everything runs, paused or not. */
    @JvmField
    var b = false

    /** Set while a() is running the queue, so a nested call returns at once. */
    @JvmField
    var c = false

    @JvmField
    val d: Queue<Runnable> = ArrayDeque()

    /** Runs the queued runnables in order for as long as they may run. */
    fun a() {
        if (c) return
        try {
            c = true
            while (d.isNotEmpty()) {
                if (!b && a) break
                d.poll()?.run()
            }
        } finally {
            c = false
        }
    }
}
