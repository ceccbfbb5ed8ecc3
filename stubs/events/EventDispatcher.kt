// Stand-in for a media library's event types (not served in this shape): the flag set under a second package name, and plain event listeners.
package events

typealias FlagSet = util.FlagSet

class EventDispatcher {
    fun interface Listener {
        fun onEvent()

        fun onError(error: Exception) {}
    }
}
