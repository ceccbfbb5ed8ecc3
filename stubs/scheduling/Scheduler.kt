// Stand-in for a library's task scheduler (not served in this shape): a scheduled task runs its runnable while it still holds a handle.
package scheduling

class Scheduler {
    fun interface Owner {
        fun onTaskRun()
    }

    class ScheduledTask(@JvmField val owner: Owner, @JvmField val runnable: Runnable) {
        @JvmField
        var handle: Any? = Any()

        fun clearHandle() {
            handle = null
        }
    }
}
