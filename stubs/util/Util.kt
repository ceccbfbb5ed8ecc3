// Stand-in for a media library's utilities (not served in this shape): clamping and the platform level.
package util

import android.os.Build

object Util {
    @JvmField
    val SDK_INT: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun constrainValue(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}

fun interface Consumer {
    fun accept(obj: Any?)
}

fun interface Supplier {
    fun get(): Any?
}
