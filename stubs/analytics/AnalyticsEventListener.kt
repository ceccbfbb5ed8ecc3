// Stand-in for a media library's analytics listener (not served in this shape): told when the player is released.
package analytics

interface AnalyticsEventListener {
    fun onReleased() {}
}
