// Stand-in for a UI toolkit's size packing (not served in this shape): packs width and height into one long.
package sizes

object SizeFactory {
    @JvmStatic
    fun create(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
