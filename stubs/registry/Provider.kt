// Stand-in for a component registry's provider (not served in this shape): hands out one instance.
package registry

fun interface Provider {
    fun get(): Any?
}
