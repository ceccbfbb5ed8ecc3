// Stand-in for a library's logger (not served in this shape): debug lines go to the Android log.
package common

object Logger2 {
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        android.util.Log.println(if (level <= 1) android.util.Log.DEBUG else android.util.Log.WARN, tag, String.format(format, *args))
    }

    /** Packs an ARGB colour int into the high 32 bits of a long (sRGB colour space). */
    @JvmStatic
    fun toColorLong(argb: Int): Long = argb.toLong() shl 32
}
