/*
 * Holds a coroutine step's context and wraps the step with the context's ContinuationInterceptor
 * on first use, keeping that wrapper until releaseIntercepted hands it back.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.Transient

// Continuation that keeps its own context and caches its intercepted continuation
abstract class ContinuationImpl : BaseContinuationImpl {
    // May be null when no context was given.
    private val _context: CoroutineContext?

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    /**
     * A null completion leaves the context null, and reading context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)
    public override val context: CoroutineContext
        get() = _context!!
    @Transient
    private var intercepted: Continuation<Any?>? = null
    /**
     * The first call asks the interceptor to wrap this, or uses this when the context has no
     * interceptor; later calls return the cached value.
     */
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    protected override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a real wrapper is handed back. Afterwards intercepted() returns
        // CompletedContinuation instead of intercepting again.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
