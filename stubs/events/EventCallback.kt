// Stand-in for a library's listener event (not served in this shape): the Listeners.Event under this name.
package events

fun interface EventCallback : Listeners.Event
