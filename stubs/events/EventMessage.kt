// Stand-in for a transport library's logged event (not served in this shape): its source and encoded payload.
package events

class EventMessage(@JvmField val source: String, @JvmField val payload: ByteArray)
