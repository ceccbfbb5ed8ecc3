// Stand-in for a transport library's event store (not served in this shape): counts the events it dropped.
package store

import metrics.DroppedEvents
import metrics.LogEventDropped

open class EventStore {
    fun interface CursorFunction {
        fun apply(input: Any?): Any?
    }

    /** Dropped events counted per log source and reason. */
    @JvmField
    val dropped = HashMap<Pair<String, Enum<*>>, Int>()

    fun recordDroppedEvent(count: Int, reason: DroppedEvents.Reason, logSource: String) = count(count, reason, logSource)

    fun recordDropped(count: Int, reason: LogEventDropped.Reason, logSource: String) = count(count, reason, logSource)

    private fun count(count: Int, reason: Enum<*>, logSource: String) {
        val key = logSource to reason
        dropped[key] = (dropped[key] ?: 0) + count
    }
}

/** One operation on the store, run under its guard. */
fun interface StoreOperation {
    fun perform(): Any?
}
