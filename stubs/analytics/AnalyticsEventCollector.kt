// Stand-in for a media library's analytics collector (not served in this shape): hands each playback event to its listeners.
package analytics

import util.Listeners

class AnalyticsEventCollector(@JvmField val listeners: Listeners = Listeners()) {
    /** The time and place of an event, as the listeners get it. */
    class EventInfo(@JvmField val realtimeMs: Long)

    fun createEventInfo(): EventInfo = EventInfo(android.os.SystemClock.elapsedRealtime())

    fun sendEvent(eventInfo: EventInfo, eventFlag: Int, event: Listeners.Event) {
        listeners.send(eventFlag, event)
    }
}
