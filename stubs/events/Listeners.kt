// Stand-in for a library's listener list events (not served in this shape): an event handed to one listener.
package events

class Listeners {
    fun interface Event {
        fun invoke(listener: Any)
    }
}
