/*
 * Reconnects one fallback slot once its miss counter reaches that slot's limit. run acts only when
 * the session's active2 flag is set and missCounts[idx] equals a nonzero fallbackPorts[idx]. It
 * then zeroes the counter and sets a 5-second timeout on the given socket. Next it reconnects the
 * fallback endpoint over TLS when secondary is true, or over HTTP otherwise, and finally
 * increments reconnectCount and starts a worker for that slot.
 */
package tunnel;

import java.net.Socket;

public final class SocketTimeoutTask implements Runnable {
    public final TunnelSession connection;
    public final int index;
    public final Socket socket;
    public final boolean secondary;

    public SocketTimeoutTask(int index, TunnelSession connection, Socket socket, boolean secondary) {
        this.connection = connection;
        this.index = index;
        this.socket = socket;
        this.secondary = secondary;
    }

    @Override
    public final void run() {
        int idx = this.index;
        TunnelSession conn = this.connection;
        try {
            if (!conn.active2) {
                return;
            }
            int fallbackPort = conn.fallbackPorts[idx];
            if (fallbackPort == 0 || fallbackPort != conn.missCounts[idx]) {
                return;
            }
            conn.missCounts[idx] = 0;
            int timeoutMs = 5000;
            this.socket.setSoTimeout(timeoutMs);
            if (this.secondary) {
                String endpoint = conn.fallbackEndpoints[idx];
                String mode = "so1x";
                boolean primary = false;
                conn.connectSsl(endpoint, idx, mode, primary);
                // The incremented count is what the worker receives; for example, a reconnectCount
                // of 2 becomes 3, and the worker gets 3.
                int attempt = ++conn.reconnectCount;
                conn.startWorker(idx, attempt, conn.active2);
            } else {
                String endpoint = conn.fallbackEndpoints[idx];
                String mode = "so1x";
                boolean primary = false;
                int zero = 0;
                boolean reconnect = false;
                conn.connectHttp(endpoint, idx, primary, mode, reconnect, zero);
                int attempt = ++conn.reconnectCount;
                conn.startWorker(idx, attempt, conn.active2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
