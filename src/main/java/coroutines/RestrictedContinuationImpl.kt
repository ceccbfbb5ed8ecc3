/*
 * Base for continuations limited to EmptyCoroutineContext: construction fails with
 * IllegalArgumentException if the completion carries any other context, and context always reports
 * the empty one.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuationImpl(completion: Continuation<Any?>?) : BaseContinuationImpl(completion) {
    init {
        require(completion == null || completion.context === EmptyCoroutineContext) {
            "Coroutines with restricted suspension must have EmptyCoroutineContext"
        }
    }
    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
