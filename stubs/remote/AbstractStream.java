// Stand-in for a document store's network stream (not served; Firestore): stream state, its listener and the idle timer queue.
package remote;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractStream {
    public static final long IDLE_TIMEOUT_MS = 60_000L;
    /** How long an open stream waits before it counts as healthy. */
    public static final int healthyDelayMs = 10_000;

    public StreamState state = StreamState.Initial;
    public Listener listener;
    public Object idleTimer;
    public final Object idleTimerId = new Object();
    public final WorkerQueue workerQueue = new WorkerQueue();

    public boolean isOpen() {
        return state == StreamState.Open || state == StreamState.Healthy;
    }

    public interface Listener {
        void onOpen();
    }

    public static final class WorkerQueue {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Object enqueueAfterDelay(Object timerId, long delayMs, Runnable task) {
            handler.postDelayed(task, timerId, delayMs);
            return timerId;
        }
    }

    public static class StreamObserver {
        public final AbstractStream this$0;

        public StreamObserver(AbstractStream stream) {
            this.this$0 = stream;
        }
    }
}
