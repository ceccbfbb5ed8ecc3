// Stand-in for a component registry's interop component (not served; decompiled Firebase name).
package yd

fun interface a_2 {
    fun c()
}
