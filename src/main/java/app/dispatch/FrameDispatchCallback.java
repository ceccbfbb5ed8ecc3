package app.dispatch;

import android.view.Choreographer;

import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.l_2;
import kotlinx.coroutines.k_2;
import kotlinx.coroutines.p0_2;
import kotlinx.coroutines.q1_2;
import kotlinx.coroutines.scheduling.c_2;

/**
 * Коллбек Choreographer'а: возобновляет continuation временем кадра.
 */
public final class FrameDispatchCallback implements Choreographer.FrameCallback {

    public final k_2 continuation;

    public FrameDispatchCallback(final k_2 continuation) {
        this.continuation = continuation;
    }


    /**
     * Called once per posted frame and resumes the continuation with the frame time in
     * nanoseconds.
     */
    @Override
    public void doFrame(final long frameTimeNanos) {
        // чтения статических полей нужны только для инициализации классов
        final int __ = HandlerDispatcherKt.a;

        c_2 c = p0_2.a;

        final q1_2 dispatcher = l_2.a;
        // Boxed to Long because N takes an object value.
        Long l = frameTimeNanos;
        continuation.N(dispatcher, l);
    }

}
