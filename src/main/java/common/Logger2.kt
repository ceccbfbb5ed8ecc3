package common

import android.util.Log

/** Debug log lines, and the packed form of a colour. */
object Logger2 {
    /** Logs format filled with args under tag; level 1 is debug, higher levels warnings. */
    @JvmStatic
    fun log(level: Int, tag: String, format: String, vararg args: Any?) {
        val message = String.format(format, *args)
        if (level <= 1) Log.d(tag, message) else Log.w(tag, message)
    }

    /** Packs an ARGB colour int into the high 32 bits of a long (sRGB colour space). */
    @JvmStatic
    fun toColorLong(argb: Int): Long = argb.toLong() shl 32
}
