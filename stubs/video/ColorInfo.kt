// Stand-in for a media library's video colour information (not served in this shape): colour space, range, transfer and HDR bytes.
package video

import androidx.room.b_2
import app.callbacks2.MediaInfo

class ColorInfo(
    @JvmField val colorSpace: Int,
    @JvmField val colorRange: Int,
    @JvmField val colorTransfer: Int,
    @JvmField val hdrStaticInfo: ByteArray?
) : MediaInfo {
    companion object {
        @JvmField
        val CREATOR: MediaInfo.Creator = b_2(4)

        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)
    }
}
