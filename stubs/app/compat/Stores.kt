// Stand-in for a transport library's event database parts (not served; event upload runtime) under the names the glue uses.
package app.compat

import android.database.Cursor

object MediaSourceFactory {
    @JvmField
    val DEFAULT_KEY = metadata.MetadataKey("proto")

    fun interface MediaSourceListener {
        fun apply(input: Any?): Any?
    }

    /** Runs [function] on the cursor and closes it. */
    @JvmStatic
    fun useCursor(cursor: Cursor, function: Any): Any? = cursor.use {
        if (function is MediaSourceListener) function.apply(it) else null
    }
}

class w_2(@JvmField val e: Clock) {
    val dropped = ArrayList<Triple<Int, l7.c_2.a_2, String>>()

    fun interface a_2<T, R> {
        fun apply(input: T): R
    }

    fun interface Clock {
        fun a(): Long
    }

    fun h(count: Int, reason: l7.c_2.a_2, source: String) {
        dropped.add(Triple(count, reason, source))
    }
}
