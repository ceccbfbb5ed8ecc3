// Stand-in for a UI toolkit's dp-size packing (not served in this shape): packs two dp values into one long.
package dimension

object Logger2 {
    @JvmStatic
    fun pack(width: Float, height: Float): Long =
        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}
