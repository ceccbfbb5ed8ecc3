// Stand-in for a document store's local store (not served; Firestore): its persistence, which runs one transaction at a time.
package localstore

class LocalStore(@JvmField val persistence: Persistence)

class Persistence {
    private val lock = Any()

    /** Runs action as one transaction: transactions of this store never interleave. */
    fun runTransaction(label: String, action: Runnable) {
        synchronized(lock) { action.run() }
    }
}
