// Stand-in for a remote-config client's in-flight request table (not served): pending requests by key.
package cache

class RequestTracker {
    val pending = HashMap<String, Any?>()
}
