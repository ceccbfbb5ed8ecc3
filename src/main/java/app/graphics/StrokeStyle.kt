/*
 * Holds a stroke's width, miter limit, cap and join as a value type. Two instances are equal when
 * all four fields match, and hashCode combines the same four fields, so equal strokes hash alike.
 */
package app.graphics

import drawing.DrawStyle as c_2
import drawing.StrokeCaps
import drawing.StrokeJoins

class StrokeStyle(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: Int = 0,
    val join: Int = 0,
) : c_2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (cap != other.cap) return false
        if (join != other.join) return false

        return true
    }

    /**
     * Starts from 0 and multiplies by 31 before adding each field. The final null term always adds
     * 0, so the result depends on the four fields only.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        // there is never a path effect
        result = 31 * result + (null?.hashCode() ?: 0)
        return result
    }

    /**
     * Cap and join are printed by name through StrokeCaps and StrokeJoins, and pathEffect is
     * always printed as null.
     */
    override fun toString(): String {

        return "Stroke(width=$width, miter=$miter, cap=${StrokeCaps.toString(cap)}, " +
                "join=${StrokeJoins.toString(join)}, pathEffect=null)"
    }
}
