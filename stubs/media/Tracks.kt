// Stand-in for a media library's track information (not served in this shape): a group of tracks with their support and selection.
package media

import app.callbacks2.MediaInfo
import source.TrackGroup

class Tracks {
    class Group(
        @JvmField val mediaTrackGroup: TrackGroup,
        @JvmField val adaptiveSupported: Boolean,
        @JvmField val trackSupport: IntArray,
        @JvmField val trackSelected: BooleanArray
    ) : MediaInfo {
        companion object {
            @JvmStatic
            fun keyForField(field: Int): String = field.toString(36)
        }
    }
}
