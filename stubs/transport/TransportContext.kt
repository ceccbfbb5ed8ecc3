// Stand-in for a transport library's destination (not served; event upload runtime): backend name and priority.
package transport

class TransportContext(val backendName: String, val priority: Int) {
    /** The extra bytes stored with the destination, or null. */
    var extras: ByteArray? = null
}
