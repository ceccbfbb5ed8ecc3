/*
 * Choreographer frame callback for coroutines. When the frame arrives, it resumes the waiting
 * continuation with the frame timestamp in nanoseconds, boxed as a Long. resumeUndispatched runs
 * the resumption directly on the frame callback's thread instead of posting it through the
 * dispatcher again. A continuation that was already cancelled does not take the value.
 */
package app.dispatch;

import android.view.Choreographer;

import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.l_2;
import kotlinx.coroutines.p0_2;

/**
 * Коллбек Choreographer'а: возобновляет continuation временем кадра.
 */
public final class FrameDispatchCallback implements Choreographer.FrameCallback {

    public final CancellableContinuation<Long> continuation;

    public FrameDispatchCallback(final CancellableContinuation<Long> continuation) {
        this.continuation = continuation;
    }


    @Override
    public void doFrame(final long frameTimeNanos) {
        // чтения статических полей нужны только для инициализации классов
        final Object __ = HandlerDispatcherKt.Main;

        CoroutineDispatcher c = p0_2.a;

        final MainCoroutineDispatcher dispatcher = l_2.a;
        Long l = frameTimeNanos;
        // The dispatcher read from l_2.a is the one passed to resumeUndispatched.
        continuation.resumeUndispatched(dispatcher, l);
    }

}
