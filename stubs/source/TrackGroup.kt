// Stand-in for a media library's track groups and sample streams (not served in this shape): formats grouped under an id, rebuilt from bundles.
package source

import androidx.room.c_2
import media.Format

class TrackGroup(@JvmField val id: String, vararg formats: Format) : tracks.TrackSet {
    @JvmField
    val formats: Array<out Format> = formats

    @JvmField
    val length: Int = formats.size

    companion object {
        @JvmField
        val CREATOR = c_2(0)
    }
}

class SampleStreams {
    fun interface Stream {
        fun release()
    }

    class Holder(@JvmField val stream: Stream)
}
