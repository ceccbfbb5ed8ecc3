// Stand-in for a UI toolkit's units (not served in this shape): density conversions, packed dp sizes and packed text units.
package unit

/** Converts between dp and pixels for one screen. */
interface Density {
    fun getDensity(): Float
    fun fontScale(): Float

    fun toPx(dp: Float): Float = dp * getDensity()
    fun toDp(px: Float): Float = px / getDensity()
}

object DpSize {
    const val UNSPECIFIED: Long = 0x7fc000007fc00000L

    @JvmStatic
    fun width(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic
    fun height(packed: Long): Float = Float.fromBits(packed.toInt())
}

/** A text size: its unit type in bits 32..39, its value as a float in the low 32 bits. */
object TextUnit {
    @JvmStatic
    fun type(packed: Long): Long = packed and 0xff00000000L

    @JvmStatic
    fun value(packed: Long): Float = Float.fromBits(packed.toInt())
}

object TextUnitType {
    @JvmStatic
    fun matches(type: Long, other: Long): Boolean = type == other
}
