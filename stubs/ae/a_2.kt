// Stand-in for a component registry's deferred provider under its decompiled name (not served; Firebase components): the current handler and the providers kept for it.
package ae

class a_2(@JvmField var b: de.b_2) {
    @JvmField
    val c = ArrayList<app.util.s_2>()
}
