// Stand-in for a transport library's event store hooks (not served in this shape).
package eventstore

class EventStore {
    /** Maps one stored value to another. */
    fun interface MediaSourceListener<T, R> {
        fun apply(o: T): R
    }
}
