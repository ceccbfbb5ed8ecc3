// Stand-in for a transport library's dropped-event reasons (not served in this shape).
package metrics

class DroppedEvents {
    enum class Reason { MESSAGE_TOO_OLD }
}
