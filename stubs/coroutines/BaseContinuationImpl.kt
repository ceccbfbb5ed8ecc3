// Stand-in for the standard library's internal continuation base, which code outside it can't extend.
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class BaseContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {

    /** Runs this step and, while a step completes without suspending, the steps that wait on it. */
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val next = current.completion ?: throw IllegalStateException("Trying to resume continuation without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            current.releaseIntercepted()
            if (next is BaseContinuationImpl) {
                current = next
                param = outcome
            } else {
                next.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {}

    override fun toString(): String = "Continuation at " + javaClass.name
}

/** Marks a continuation whose intercepted form was released. */
internal object CompletedContinuation : Continuation<Any?> {
    override val context: kotlin.coroutines.CoroutineContext
        get() = throw IllegalStateException("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        throw IllegalStateException("This continuation is already complete")
    }

    override fun toString(): String = "This continuation is already complete"
}
