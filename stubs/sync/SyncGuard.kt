// Stand-in for a transport library's database guard (not served): runs a critical section under one lock.
package sync

class SyncGuard {
    fun interface CriticalSection {
        fun execute(): Any?
    }

    @Synchronized
    fun runCriticalSection(section: CriticalSection): Any? = section.execute()
}
