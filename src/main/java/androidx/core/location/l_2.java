/*
 * Runnable pairing a location listener with an executor. run has no effect unless the listener's
 * field b is that same executor object.
 */
package androidx.core.location;

import java.util.concurrent.Executor;

public final class l_2 implements Runnable {
    public final LocationManagerCompat.c_2 d;
    public final Executor e;

    public l_2(final LocationManagerCompat.c_2 listener, final Executor executor, final int i) {
        this.d = listener;
        this.e = executor;
    }

    @Override
    public void run() {
        if (this.d.b == this.e) {
            throw null;
        }
    }
}
