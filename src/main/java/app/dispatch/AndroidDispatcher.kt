package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

/**
 * Runs coroutines on the thread of handler. With invokeImmediately, code already on that looper's
 * thread runs at once instead of being posted.
 */
class AndroidDispatcher(
    handler: Handler,
    private val name: String? = null,
    private val invokeImmediately: Boolean = false,
) : HandlerDispatcher(handler) {

    override val immediate: AndroidDispatcher =
        if (invokeImmediately) this else AndroidDispatcher(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            throw IllegalStateException("The task was rejected, the handler underlying the dispatcher '$this' was closed")
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        continuation.invokeOnCancellation(RemoveCallbackOnCancel(this, block))
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))
        return RemoveCallbackHandle(this, block)
    }

    override fun toString(): String = name ?: handler.toString() + if (invokeImmediately) ".immediate" else ""

    override fun equals(other: Any?): Boolean =
        other is AndroidDispatcher && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237

    private companion object {
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
