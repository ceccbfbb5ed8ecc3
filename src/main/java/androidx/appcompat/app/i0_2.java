package androidx.appcompat.app;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Storage of the app's own locale choice; a_2 runs its reads and writes one after another. */
public final class i0_2 {
    private i0_2() {
    }

    /** Runs each task on a background thread, one at a time, in the order given. */
    public static final class a_2 implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        @Override
        public synchronized void execute(Runnable task) {
            tasks.add(() -> {
                try {
                    task.run();
                } finally {
                    next();
                }
            });
            if (active == null) {
                next();
            }
        }

        private synchronized void next() {
            active = tasks.poll();
            if (active != null) {
                new Thread(active).start();
            }
        }
    }
}
