// Stand-in for a media library's player surface (not served in this shape): its state and the error listener.
package player

class PlaybackState(@JvmField val playbackError: PlaybackError?)

interface PlayerApi {
    interface Listener {
        fun onPlayerErrorChanged(error: PlaybackError?) {}
    }
}
