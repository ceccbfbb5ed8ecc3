// Stand-in for a document store's garbage collector (not served; Firestore): the stand-in store caches no documents, so a run drops nothing; its scheduler repeats runs.
package local

import async.TaskQueue
import localstore.LocalStore

class GarbageCollector {
    /** Drops the cached documents that no target holds; the stand-in store caches none, so there is nothing to drop. */
    fun collect() {
    }

    /** Runs collection on queue, every REGULAR_DELAY_MS once started. */
    class Scheduler(@JvmField val queue: TaskQueue, @JvmField val localStore: LocalStore, @JvmField val collector: GarbageCollector) {
        @JvmField
        var hasRun = false
    }

    companion object {
        const val REGULAR_DELAY_MS = 5 * 60 * 1000L
    }
}
