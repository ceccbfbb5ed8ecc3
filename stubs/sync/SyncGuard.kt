// Stand-in for a transport library's database guard (not served): runs a critical section under one lock.
package sync

class SyncGuard {
    fun interface CriticalSection {
        fun execute(): Any?
    }

    fun interface ResultListener {
        fun run(): Any?
    }

    fun interface Section<T> {
        fun dispatchCallback(): T
    }

    @Synchronized
    fun runCriticalSection(section: CriticalSection): Any? = section.execute()
}
