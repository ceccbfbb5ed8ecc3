package androidx.appcompat.widget

/** The shrinker's string helper that the glue calls: joins two strings. */
object d_2 {
    @JvmStatic
    fun f(first: String, second: String): String = first + second
}
