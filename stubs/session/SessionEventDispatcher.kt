// Stand-in for a session library's event dispatch (not served in this shape): its listener, the callbacks.EventListener under this name.
package session

class SessionEventDispatcher {
    fun interface Listener : callbacks.EventListener
}
