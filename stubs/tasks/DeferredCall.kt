// Stand-in for a document store's deferred call (not served; Firestore): runs the call its kind names; kind 5 collects garbage inside the local store's transaction.
package tasks

import local.GarbageCollector

class DeferredCall(private val kind: Int, @Suppress("UNUSED_PARAMETER") localStore: Any, private val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (second as GarbageCollector).collect()
            else -> throw IllegalArgumentException("no call of kind $kind")
        }
    }
}
