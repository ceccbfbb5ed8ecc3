// Stand-in for a transport library's dropped-event record (not served in this shape): why an event was dropped.
package metrics

class LogEventDropped {
    enum class Reason { INVALID_PAYLOD }
}
