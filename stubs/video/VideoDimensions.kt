// Stand-in for a media library's video size (not served in this shape): width, height, rotation and pixel ratio.
package video

import player.Bundled

class VideoDimensions(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val unappliedRotationDegrees: Int,
    @JvmField val pixelWidthHeightRatio: Float,
) : Bundled {
    companion object {
        @JvmStatic
        fun keyFor(field: Int): String = Integer.toString(field, Character.MAX_RADIX)
    }
}
