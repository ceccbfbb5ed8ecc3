// Stand-in for a media library's flag set (not served in this shape): the event flags one round of listener calls carries.
package events

class FlagSet(private val flags: Set<Int>) {
    fun contains(flag: Int): Boolean = flag in flags
}

class EventDispatcher {
    fun interface Listener {
        fun onEvent()
    }
}
