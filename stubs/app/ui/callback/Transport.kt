// Stand-in for a transport library's uploader parts (not served; event upload runtime) under the names the glue uses: the event store, scheduler, start-up record and the uploader's drop counter.
package app.ui.callback

import sync.SyncGuard
import transport.TransportContext

class EventStore {
    private val events = LinkedHashMap<TransportContext, MutableList<Any?>>()

    fun hasPendingEventsFor(context: TransportContext): Boolean = synchronized(events) { events[context]?.isNotEmpty() == true }
    fun loadBatch(context: TransportContext): Iterable<Any?> = synchronized(events) { events[context]?.toList() ?: emptyList() }
    fun recordEvents(batch: Iterable<*>) {}
    fun loadActiveContexts(): Iterable<TransportContext> = synchronized(events) { events.filterValues { it.isNotEmpty() }.keys.toList() }
}

class Scheduler {
    val scheduled = ArrayList<Pair<TransportContext, Int>>()

    fun schedule(context: TransportContext, attempt: Int) {
        scheduled.add(context to attempt)
    }
}

class PortForwardHelper(@JvmField val eventStore: EventStore)

class RemoteRecord(@JvmField val store: EventStore, @JvmField val scheduler: Scheduler, @JvmField val guard: SyncGuard)

/** The uploader: events it drops are counted in [counter]. */
class SessionController(@JvmField val counter: store.EventStore)
