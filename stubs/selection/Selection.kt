// Stand-in for a media library's track selection (not served in this shape): a chosen group with its track indices, and a saved selection choice.
package selection

import app.callbacks2.MediaInfo
import tracks.TrackSet

class TrackChoice(@JvmField val group: TrackSet, @JvmField val trackIndices: List<Int>) : MediaInfo

class TrackSelectorSettings {
    class SelectionChoice(@JvmField val groupIndex: Int, @JvmField val type: Int, @JvmField val tracks: IntArray) : MediaInfo {
        companion object {
            @JvmStatic
            fun keyForField(field: Int): String = field.toString(36)
        }
    }
}
