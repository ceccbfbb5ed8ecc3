/*
 * Adds one to the session's rxLoss for each zero entry in counters; for example, {0, 3, 0} adds
 * two, and nonzero entries change nothing.
 */
package tunnel;

public final class ZeroCounter implements Runnable {
    public final TunnelSession connection;
    public final int[] counters;

    public ZeroCounter(TunnelSession connection, int[] counters) {
        this.connection = connection;
        this.counters = counters;
    }

    @Override
    public final void run() {
        for (int i = 0; i < this.counters.length; i++) {
            int value = this.counters[i];
            if (value == 0) {
                this.connection.rxLoss++;
            }
        }
    }
}
