// Stand-in for a component registry's provider under its decompiled name (not served; Firebase components).
package app.util

fun interface s_2 {
    fun get(): Any?
}
