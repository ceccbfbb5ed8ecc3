// Stand-in for a media library's track group list (not served in this shape): the groups of a source.
package source

import app.callbacks2.MediaInfo

class TrackGroupArray(vararg groups: TrackGroup) : MediaInfo {
    @JvmField
    val groups: Array<out TrackGroup> = groups

    @JvmField
    val length: Int = groups.size

    companion object {
        @JvmField
        val EMPTY = TrackGroupArray()
    }
}
