// Stand-in for a component registry's deferred injection (not served; Firebase components): providers and handlers run once a component is there.
package inject

fun interface Provider<T> {
    fun get(): T
}

class Deferred {
    fun interface Handler<T> {
        fun handle(provider: Provider<T>)
    }

    fun interface DeferredHandler<T> {
        fun handle(provider: Provider<T>)
    }
}
