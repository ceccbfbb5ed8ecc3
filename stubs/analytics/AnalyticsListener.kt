// Stand-in for a media library's analytics listener (not served in this shape): the playback events it is told about.
package analytics

import decoder.DecoderCounters
import events.FlagSet
import player.Player

interface AnalyticsListener {
    class Events(val flags: FlagSet, val eventTimes: Any?)

    fun onEvents(player: Player, events: Events) {}
    fun onDrmSessionReleased() {}
    fun onSeekStarted() {}
    fun onSeekProcessed() {}
    fun onRendererEnabled(counters: DecoderCounters) {}
    fun onDecoderEnabled(counters: DecoderCounters) {}
    fun onDrmKeysLoaded() {}
    fun onDrmKeysRestored() {}
    fun onDrmKeysRemoved() {}
    fun onReleased() {}
    fun onStateChanged() {}
    fun onStateUpdated() {}
}

class AnalyticsCollector {
    val eventTimes: Any? = null
}
