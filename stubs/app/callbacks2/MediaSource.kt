// Stand-in for a media library's media item parts (not served in this shape): an item's id, clipping, live settings, details and request, each rebuilt from a bundle; ratings, periods and player events.
package app.callbacks2

import android.net.Uri
import android.os.Bundle
import ads.AdSchedule

private fun key(field: Int): String = field.toString(36)

class MediaSourceConfig(
    @JvmField val mediaId: String,
    @JvmField val clipRange: ClipRange,
    @JvmField val localConfiguration: Any?,
    @JvmField val liveSettings: LiveSettings,
    @JvmField val details: MediaDetails,
    @JvmField val requestInfo: RequestInfo
) : MediaInfo {
    /** Live playback targets; an unset time is Long.MIN_VALUE + 1, an unset speed -Float.MAX_VALUE. */
    class LiveSettings(
        @JvmField val targetOffsetMs: Long,
        @JvmField val minOffsetMs: Long,
        @JvmField val maxOffsetMs: Long,
        @JvmField val minPlaybackSpeed: Float,
        @JvmField val maxPlaybackSpeed: Float
    ) : MediaInfo {
        companion object {
            private const val TIME_UNSET = Long.MIN_VALUE + 1
            private const val SPEED_UNSET = -Float.MAX_VALUE

            @JvmField
            val UNSET = LiveSettings(TIME_UNSET, TIME_UNSET, TIME_UNSET, SPEED_UNSET, SPEED_UNSET)

            @JvmField
            val CREATOR = MediaInfo.MediaInfoListener { b ->
                LiveSettings(
                    b.getLong(key(0), TIME_UNSET), b.getLong(key(1), TIME_UNSET), b.getLong(key(2), TIME_UNSET),
                    b.getFloat(key(3), SPEED_UNSET), b.getFloat(key(4), SPEED_UNSET)
                )
            }

            @JvmStatic
            fun keyForField(field: Int): String = key(field)
        }
    }

    /** The part of the source that plays: from [startMs] to [endMs], Long.MIN_VALUE being the source's end. */
    class ClipRange(@JvmField val startMs: Long, @JvmField val endMs: Long) : MediaInfo {
        companion object {
            @JvmField
            val NONE = ClipRange(0, Long.MIN_VALUE)
        }
    }

    class MediaSourceConfigBuilder {
        companion object {
            @JvmField
            val CREATOR = MediaInfo.MediaInfoListener { b -> ClipRange(b.getLong(key(0), 0), b.getLong(key(1), Long.MIN_VALUE)) }
        }
    }

    class RequestInfo(@JvmField val mediaUri: Uri?, @JvmField val searchQuery: String?, @JvmField val extras: Bundle?) : MediaInfo {
        companion object {
            @JvmField
            val EMPTY = RequestInfo(null, null, null)

            @JvmField
            val CREATOR = MediaInfo.MediaInfoListener { b ->
                @Suppress("DEPRECATION")
                RequestInfo(b.getParcelable(key(0)), b.getString(key(1)), b.getBundle(key(2)))
            }
        }
    }

    companion object {
        @JvmStatic
        fun keyForField(field: Int): String = key(field)
    }
}

/** An item's descriptive fields, kept as the bundle gave them. */
class MediaDetails(@JvmField val fields: Bundle) : MediaInfo {
    companion object {
        @JvmField
        val EMPTY = MediaDetails(Bundle.EMPTY)

        @JvmField
        val CREATOR = MediaInfo.MediaInfoListener { b -> MediaDetails(Bundle(b)) }
    }
}

/** A thumbs up or down rating; unrated when made without a value. */
class BinaryRating private constructor(@JvmField val isRated: Boolean, @JvmField val isThumbsUp: Boolean) : media.Rating() {
    constructor() : this(false, false)

    constructor(isThumbsUp: Boolean) : this(true, isThumbsUp)

    companion object {
        @JvmStatic
        fun keyForField(field: Int): String = key(field)
    }
}

class PlaybackTimeline {
    class PeriodInfo : MediaInfo {
        @JvmField var id: Any? = null
        @JvmField var uid: Any? = null
        @JvmField var windowIndex = 0
        @JvmField var durationUs = 0L
        @JvmField var positionInWindowUs = 0L
        @JvmField var adSchedule: AdSchedule = AdSchedule.NONE
        @JvmField var isPlaceholder = false

        fun set(
            id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long, adSchedule: AdSchedule,
            isPlaceholder: Boolean
        ): PeriodInfo = apply {
            this.id = id
            this.uid = uid
            this.windowIndex = windowIndex
            this.durationUs = durationUs
            this.positionInWindowUs = positionInWindowUs
            this.adSchedule = adSchedule
            this.isPlaceholder = isPlaceholder
        }

        companion object {
            @JvmStatic
            fun keyForField(field: Int): String = key(field)
        }
    }
}

class PlayerEvents {
    interface Listener {
        fun onRenderedFirstFrame()
    }
}
