// Stand-in for a shrinker's string helper (not in the served appcompat): joins two strings.
package androidx.appcompat.widget

object d_2 {
    @JvmStatic
    fun f(first: String, second: String): String = first + second
}
