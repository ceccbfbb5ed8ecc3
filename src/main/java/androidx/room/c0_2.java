package androidx.room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs submitted tasks one after another, in order, on the wrapped executor.
 */
public final class c0_2 implements Executor {

    public final Executor d;
    public final ArrayDeque<Runnable> e = new ArrayDeque<>();
    public Runnable f;

    /**
     * The wrapped executor receives only one task from this queue at a time.
     */
    public c0_2(Executor executor) {
        this.d = executor;
    }

    /**
     * Hands the next queued task, if any, to the wrapped executor.
     */
    public final synchronized void a() {
        Runnable poll = this.e.poll();
        // f holds the task handed off last. Null means nothing is running.
        this.f = poll;
        if (poll != null) {
            this.d.execute(poll);
        }
    }

    @Override
    public final synchronized void execute(final Runnable runnable) {
        this.e.offer(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } finally {
                    // The next task is scheduled even when this one throws.
                    c0_2.this.a();
                }
            }
        });
        // While a task runs, its finally block starts the next one, so only an idle queue starts
        // here.
        if (this.f == null) {
            a();
        }
    }
}
