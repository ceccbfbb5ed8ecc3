// Stand-in for a component registry's deferred provider handlers under their decompiled names (not served; Firebase components).
package de

fun interface b_2 {
    fun d(provider: app.util.s_2)
}

/** A handler that has not yet received its provider. */
class c_2 : b_2 {
    override fun d(provider: app.util.s_2) {}
}
