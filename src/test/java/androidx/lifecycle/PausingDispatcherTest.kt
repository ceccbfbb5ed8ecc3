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
        val dispatcher = l0_2()
        val ran = mutableListOf<Int>()
        dispatcher.f.a = true

        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ran += 1 })
        DeferredTask(1, dispatcher.f, Runnable { ran += 2 }).run()
        assertEquals(emptyList<Int>(), ran)
        assertEquals(true, dispatcher.isDispatchNeeded(EmptyCoroutineContext))

        dispatcher.f.a = false
        dispatcher.f.a()
        assertEquals(listOf(1, 2), ran)

        // once finished, nothing waits: the block goes to the main thread
        dispatcher.f.b = true
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ran += 3 })
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 2, 3), ran)
    }
}
