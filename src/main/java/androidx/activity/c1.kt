package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs block each time the owner's lifecycle reaches state, cancels it when the lifecycle falls
 * below state again, and returns once the owner is destroyed.
 */
suspend fun LifecycleOwner.c1(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    coroutineScope {
        withContext(Dispatchers.Main.immediate) {
            val scope = this
            var job: Job? = null
            var observer: LifecycleEventObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    val watcher = LifecycleEventObserver { _, event ->
                        if (lifecycle.currentState.isAtLeast(state)) {
                            if (job == null) job = scope.launch(block = block)
                        } else {
                            job?.cancel()
                            job = null
                        }
                        if (event == Lifecycle.Event.ON_DESTROY && cont.isActive) cont.resume(Unit)
                    }
                    observer = watcher
                    lifecycle.addObserver(watcher)
                }
            } finally {
                job?.cancel()
                observer?.let { lifecycle.removeObserver(it) }
            }
        }
    }
}
