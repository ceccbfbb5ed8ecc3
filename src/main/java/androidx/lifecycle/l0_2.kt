package androidx.lifecycle

import app.fragment.DeferredTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class l0_2 : CoroutineDispatcher() {

    @JvmField
    val f = i_2()

    /**
     * A dispatch is needed when the main immediate dispatcher needs one.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        // Otherwise a dispatch is needed only while f.a is set and f.b is clear.
        return !(f.b || !f.a)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val dispatcher = Dispatchers.Main.immediate
        // Keep the block in the queue when the main dispatcher is not needed and the queue's flags hold work back
        if (!dispatcher.isDispatchNeeded(context) && !f.b && f.a) {
            // A full queue throws rather than dropping the block.
            if (!f.d.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            f.a()
        } else {
            // Wrapping in DeferredTask ties the block to f for later execution.
            dispatcher.dispatch(context, DeferredTask(1, f, block))
        }
    }
}
