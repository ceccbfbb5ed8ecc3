/*
 * Disposable handle that cancels a posted or delayed task by removing the same Runnable instance
 * from the dispatcher's Handler. Removal matches by object identity, so the exact object that was
 * posted must be the one stored here.
 */
package app.dispatch;

import kotlinx.coroutines.DisposableHandle;

/**
 * Disposable, снимающий отложенный callback с handler'а диспетчера.
 */
public final class RemoveCallbackHandle implements DisposableHandle {
    public final HandlerDispatcher dispatcher;
    public final Runnable callback;

    public RemoveCallbackHandle(HandlerDispatcher dispatcher, Runnable callback) {
        this.dispatcher = dispatcher;
        this.callback = callback;
    }

    @Override
    public void dispose() {
        dispatcher.handler.removeCallbacks(callback);
    }
}
