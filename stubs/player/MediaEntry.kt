// Stand-in for a media library's bundled media values (not served in this shape): clipping and video size, kept in bundles by numbered keys.
package player

import android.os.Bundle

/** A value that is saved to and read from a Bundle. */
interface Bundled {
    fun interface MediaInfoListener<T : Bundled> {
        fun fromBundle(bundle: Bundle): T
    }
}

class MediaEntry {
    class Clipping {
        class Builder {
            @JvmField var startPositionMs = 0L
            @JvmField var endPositionMs = Long.MIN_VALUE
            @JvmField var relativeToLiveWindow = false
            @JvmField var relativeToDefaultPosition = false
            @JvmField var startsAtKeyFrame = false
        }

        companion object {
            /** The bundle key of field number field. */
            @JvmStatic
            fun keyFor(field: Int): String = Integer.toString(field, Character.MAX_RADIX)
        }
    }

    /** The part of a media item that plays. */
    class ClippedRange(builder: Clipping.Builder) : Bundled {
        @JvmField val startPositionMs = builder.startPositionMs
        @JvmField val endPositionMs = builder.endPositionMs
        @JvmField val relativeToLiveWindow = builder.relativeToLiveWindow
        @JvmField val relativeToDefaultPosition = builder.relativeToDefaultPosition
        @JvmField val startsAtKeyFrame = builder.startsAtKeyFrame
    }
}
