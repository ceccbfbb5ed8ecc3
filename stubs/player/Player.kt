// Stand-in for a media library's player types (not served in this shape): the listener events and error types the glue hands on; there is no player.
package player

import android.os.Bundle
import app.callbacks2.DeviceInfo
import app.callbacks2.MediaInfo
import app.callbacks2.MediaMetadata
import metadata.Metadata

interface Player {
    interface Listener {
        fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}
        fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
        fun onMetadata(metadata: Metadata) {}
        fun onTracksChanged(tracks: Any?) {}
    }

    interface EventListener {
        fun onSeekProcessed() {}
        fun onPlayerError(error: PlaybackError) {}
    }
}

class PlayerTimeoutException(val operation: Int) : RuntimeException("Player timed out (operation $operation)")

class PlaybackError(val type: Int, cause: Throwable, val errorCode: Int) : Exception(cause)

class TrackSelectorResult(@JvmField val tracks: Any?)

class PlaybackInfo(@JvmField val trackSelectorResult: TrackSelectorResult)

/** Media item state read back from a bundle. */
class RestoredMediaInfo(val bundle: Bundle?) : MediaInfo

/** An on/off setting of a media item; [enabled] is unset for the default one. */
class ToggleInfo private constructor(val enabled: Boolean?) : MediaInfo {
    constructor() : this(null)
    constructor(enabled: Boolean) : this(enabled as Boolean?)

    companion object {
        @JvmStatic
        fun keyForField(field: Int): String = field.toString(Character.MAX_RADIX)
    }
}
