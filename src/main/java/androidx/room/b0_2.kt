/*
 * Provides a coroutine context element that is its own key through its companion object, so
 * `context[b0_2]` finds it. `get` returns it only for that key, `minusKey` removes it to an empty
 * context, and `fold` applies the operation exactly once.
 */
package androidx.room

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class b0_2 : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<b0_2>

    public override val key: CoroutineContext.Key<b0_2>
        get() = b0_2

    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(initial, this)
    }

    public override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        // The unchecked cast is reached only when the requested key is this element's own key.
        return if (key == b0_2) {
            this as E
        } else null
    }

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return if (this.key == key) EmptyCoroutineContext else this
    }

    public override operator fun plus(context: CoroutineContext): CoroutineContext {
        return super.plus(context)
    }
}
