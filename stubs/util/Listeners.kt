// Stand-in for a media library's listener list (not served in this shape): hands each event to every listener.
package util

import java.util.concurrent.CopyOnWriteArrayList

class Listeners {
    fun interface Event {
        fun invoke(listener: Any?)
    }

    private val listeners = CopyOnWriteArrayList<Any>()

    fun add(listener: Any) {
        listeners.add(listener)
    }

    /** Hands event to every listener; eventFlag names the kind of event. */
    fun send(eventFlag: Int, event: Event) {
        for (listener in listeners) event.invoke(listener)
    }

    /** Drops every listener. */
    fun release() {
        listeners.clear()
    }
}
