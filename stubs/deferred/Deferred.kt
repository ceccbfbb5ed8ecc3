// Stand-in for a component registry's deferred injection under a second package name (not served; Firebase components).
package deferred

fun interface Provider {
    fun get(): Any?
}

class Deferred {
    fun interface DeferredHandler {
        fun handle(provider: Provider)
    }
}
