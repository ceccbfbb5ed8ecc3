// Stand-in for a library's event hub (not served in this shape): the callback an entry is registered with.
package events

class EventHub {
    class Entry {
        interface Callback
    }
}
