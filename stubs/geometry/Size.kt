// Stand-in for a UI toolkit's size packing (not served in this shape): width and height as two floats in one long.
package geometry

object Size {
    /** Neither width nor height is known (both NaN). */
    const val UNSPECIFIED: Long = 0x7fc000007fc00000L

    @JvmStatic
    fun width(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    @JvmStatic
    fun height(packed: Long): Float = Float.fromBits(packed.toInt())
}
