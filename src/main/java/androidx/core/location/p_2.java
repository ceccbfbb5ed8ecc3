/*
 * Two-way switch on d. Kind 0 compares a GNSS task's executor with the given one. Any other kind
 * reports a DRM acquisition to a DrmEventListener: first the plain onDrmAcquired, then
 * onDrmAcquiredWithState with the dispatcher's window index, its period id and the integer state
 * e.
 */
package androidx.core.location;

import drm.DrmEventListener;

import java.util.concurrent.Executor;

/**
 * Две короткие задачи в одном Runnable; вариант выбирается полем d.
 */
public final class p_2 implements Runnable {

    public final int d;
    public final Object f, g;
    public final int e;
    /**
     * The argument order is (target, state, kind, listener), so the kind comes third.
     */
    public p_2(Object arg1, int arg2, int kind, Object arg3) {
        this.d = kind;
        this.f = arg1;
        this.g = arg3;
        this.e = arg2;
    }

    @Override
    public void run() {
        switch (this.d) {
            case 0 -> {
                var task = (LocationManagerCompat.e) this.f;
                Executor executor = (Executor) this.g;
                if (task.a == executor) {
                    throw null;
                }
            }
            default -> { var request = (DrmEventListener.EventDispatcher) this.f;
                var client = (DrmEventListener) this.g;
                var id = this.e;
                // Fails with NullPointerException on a null dispatcher before either listener
                // call.
                request.getClass();
                client.onDrmAcquired();
                client.onDrmAcquiredWithState(request.windowIndex, request.periodId, id);
            }
        }
    }
}
