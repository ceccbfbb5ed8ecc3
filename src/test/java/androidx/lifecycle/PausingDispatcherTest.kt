package androidx.lifecycle

import app.fragment.DeferredTask
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PausingDispatcherTest {
    @Test
    fun workWaitsWhilePausedAndRunsInOrderOnceResumed() {
        val dispatcher = PausingMainDispatcher()
        val ran = mutableListOf<Int>()
        dispatcher.dispatchQueue.paused = true

        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ran += 1 })
        DeferredTask(1, dispatcher.dispatchQueue, Runnable { ran += 2 }).run()
        assertEquals(emptyList<Int>(), ran)
        assertEquals(true, dispatcher.isDispatchNeeded(EmptyCoroutineContext))

        dispatcher.dispatchQueue.paused = false
        dispatcher.dispatchQueue.drainQueue()
        assertEquals(listOf(1, 2), ran)

        // once finished, nothing waits: the block goes to the main thread
        dispatcher.dispatchQueue.finished = true
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ran += 3 })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 2, 3), ran)
    }
}
