// Stand-in for a media library's ad schedule (not served in this shape): ad groups of a media item and the keys they are bundled under.
package ads

import android.net.Uri
import android.os.Bundle
import app.callbacks2.MediaInfo

class AdSchedule(
    val adsId: Any?,
    val adGroups: Array<AdGroup>,
    val adResumePositionUs: Long,
    val contentDurationUs: Long,
    val removedAdGroupCount: Int
) : MediaInfo {
    open class AdGroup(val timeUs: Long) : MediaInfo {
        companion object {
            @JvmField
            val CREATOR = MediaInfo.MediaInfoListener { bundle -> AdGroup(bundle.getLong(keyForField(0))) }
        }
    }

    /** An ad group with its ads: their states, addresses and durations, and where content resumes. */
    class AdBreak(
        timeUs: Long,
        val count: Int,
        val states: IntArray,
        val uris: Array<Uri>,
        val durationsUs: LongArray,
        val contentResumeOffsetUs: Long,
        val isServerSideInserted: Boolean
    ) : AdGroup(timeUs) {
        companion object {
            @JvmStatic
            fun keyForField(field: Int): String = field.toString(Character.MAX_RADIX)
        }
    }

    companion object {
        /** No ads; the content duration is unset. */
        @JvmField
        val NONE = AdSchedule(null, emptyArray(), 0L, -9223372036854775807L, 0)

        /** Rebuilds a schedule from its bundle (app.compat.TaggedHandler reads the fields). */
        @JvmField
        val CREATOR: MediaInfo.MediaInfoListener = app.compat.TaggedHandler(0)

        @JvmStatic
        fun keyForField(field: Int): String = field.toString(Character.MAX_RADIX)
    }
}
