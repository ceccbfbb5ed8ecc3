// Stand-in for a media library's subtitle cue (not served in this shape): text or bitmap with its placement, set through a builder.
package captions

import android.graphics.Bitmap
import android.text.Layout
import app.callbacks2.MediaInfo

class Caption(builder: Builder) : MediaInfo {
    /** The values the builder held when this was built. */
    @JvmField
    val values: Builder = builder

    /** Unset sizes and positions are [DIMEN_UNSET], unset kinds and anchors [TYPE_UNSET]. */
    class Builder {
        @JvmField var text: CharSequence? = null
        @JvmField var bitmap: Bitmap? = null
        @JvmField var textAlignment: Layout.Alignment? = null
        @JvmField var multiRowAlignment: Layout.Alignment? = null
        @JvmField var line = DIMEN_UNSET
        @JvmField var lineType = TYPE_UNSET
        @JvmField var lineAnchor = TYPE_UNSET
        @JvmField var position = DIMEN_UNSET
        @JvmField var positionAnchor = TYPE_UNSET
        @JvmField var textSizeType = TYPE_UNSET
        @JvmField var textSize = DIMEN_UNSET
        @JvmField var size = DIMEN_UNSET
        @JvmField var bitmapHeight = DIMEN_UNSET
        @JvmField var windowColorSet = false
        @JvmField var windowColor = 0xFF000000.toInt()
        @JvmField var verticalType = TYPE_UNSET
        @JvmField var shearDegrees = 0f

        fun build(): Caption = Caption(this)
    }

    companion object {
        const val DIMEN_UNSET = -Float.MAX_VALUE
        const val TYPE_UNSET = Int.MIN_VALUE

        @JvmField
        val EMPTY = Builder().apply { text = "" }.build()

        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)
    }
}
