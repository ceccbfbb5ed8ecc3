package androidx.lifecycle

import app.fragment.DeferredTask
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class PausingMainDispatcher : CoroutineDispatcher() {

    @JvmField
    val dispatchQueue = PausableQueue()

    /**
     * A dispatch is needed when the main immediate dispatcher needs one.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }
        // Otherwise a dispatch is needed only while the queue is paused and not finished.
        return !(dispatchQueue.finished || !dispatchQueue.paused)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        val dispatcher = Dispatchers.Main.immediate
        // Keep the block in the queue when the main dispatcher is not needed and the queue's flags hold work back
        if (!dispatcher.isDispatchNeeded(context) && !dispatchQueue.finished && dispatchQueue.paused) {
            // A full queue throws rather than dropping the block.
            if (!dispatchQueue.queue.offer(block)) {
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            dispatchQueue.drainQueue()
        } else {
            // Wrapping in DeferredTask ties the block to dispatchQueue for later execution.
            dispatcher.dispatch(context, DeferredTask(1, dispatchQueue, block))
        }
    }
}
