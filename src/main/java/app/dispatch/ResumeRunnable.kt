/*
 * On run, resumes the continuation with Unit through resumeUndispatched, with the
 * AndroidDispatcher as the receiver dispatcher.
 */
package app.dispatch

import kotlinx.coroutines.CancellableContinuation

/**
 * Implementation of [Runnable] that calls [CancellableContinuation.resumeUndispatched].
 */
class ResumeRunnable(
    private  val dispatcher: CancellableContinuation<Unit>,
    private  val task: AndroidDispatcher
) : Runnable {
    override fun run() {
        with(dispatcher) { task.resumeUndispatched(Unit) }
    }
}
