// Stand-in for a media library's ratings (not served in this shape): star, percentage and thumb ratings, rebuilt from a bundle by their type.
package media

import app.callbacks2.BinaryRating
import app.callbacks2.MediaInfo
import persistence.BundleCallbacks

abstract class Rating : MediaInfo {
    companion object {
        const val TYPE_PERCENTAGE = 1
        const val TYPE_STAR = 2
        const val TYPE_THUMB = 3

        /** Rebuilds a rating from the type stored under field 0 and the values after it. */
        @JvmField
        val CREATOR = BundleCallbacks { bundle ->
            when (val type = bundle.getInt(0.toString(36), -1)) {
                TYPE_PERCENTAGE -> bundle.getFloat(1.toString(36), -1f).let { if (it == -1f) PercentageRating() else PercentageRating(it) }
                TYPE_STAR -> {
                    val stars = bundle.getFloat(2.toString(36), -1f)
                    val maxStars = bundle.getInt(1.toString(36), 5)
                    if (stars == -1f) StarRating(maxStars) else StarRating(maxStars, stars)
                }
                TYPE_THUMB -> if (bundle.getBoolean(1.toString(36), false)) BinaryRating(bundle.getBoolean(2.toString(36), false)) else BinaryRating()
                else -> throw IllegalArgumentException("Unknown rating type $type")
            }
        }
    }
}

class PercentageRating @JvmOverloads constructor(@JvmField val percent: Float = -1f) : Rating()

class StarRating @JvmOverloads constructor(@JvmField val maxStars: Int, @JvmField val starRating: Float = -1f) : Rating() {
    companion object {
        @JvmStatic
        fun keyForField(field: Int): String = field.toString(36)
    }
}
