// Stand-in for a media library's ad schedule (not served in this shape): ad groups of a media item and the keys they are bundled under.
package ads

import android.os.Bundle
import app.callbacks2.MediaInfo

class AdSchedule(
    val adsId: Any?,
    val adGroups: Array<AdGroup>,
    val adResumePositionUs: Long,
    val contentDurationUs: Long,
    val removedAdGroupCount: Int
) : MediaInfo {
    class AdGroup(val timeUs: Long) : MediaInfo {
        companion object {
            @JvmField
            val CREATOR = MediaInfo.MediaInfoListener { bundle -> AdGroup(bundle.getLong(keyForField(0))) }
        }
    }

    companion object {
        @JvmStatic
        fun keyForField(field: Int): String = field.toString(Character.MAX_RADIX)
    }
}
