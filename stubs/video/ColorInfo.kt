// Stand-in for a media library's video colour information (not served in this shape): colour space, range, transfer and HDR bytes.
package video

import app.callbacks2.MediaInfo

class ColorInfo(
    @JvmField val colorSpace: Int,
    @JvmField val colorRange: Int,
    @JvmField val colorTransfer: Int,
    @JvmField val hdrStaticInfo: ByteArray?
) : MediaInfo {
    companion object {
        /** Rebuilds the colour information from fields 0 to 3; an absent number reads as -1. */
        @JvmField
        val CREATOR = MediaInfo.Creator { bundle ->
            ColorInfo(
                bundle.getInt(keyForField(0), -1),
                bundle.getInt(keyForField(1), -1),
                bundle.getInt(keyForField(2), -1),
                bundle.getByteArray(keyForField(3))
            )
        }

        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)
    }
}
