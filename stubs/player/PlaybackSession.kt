// Stand-in for a media library's playback session (not served in this shape): refreshed when the player's state changes.
package player

class PlaybackSession {
    @JvmField
    var updates = 0

    fun update() {
        updates++
    }
}
