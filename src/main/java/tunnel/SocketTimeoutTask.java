package tunnel;

import app.network.NetConfig;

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
        // Acts only while active2 is set and the miss counter for idx equals its nonzero threshold
        // in fallbackPorts. Resetting the counter first makes the reconnect run once per crossing.
        int idx = this.index;
        TunnelSession conn = this.connection;
        try {
            boolean active2 = conn.active2;
            if (!active2) {
                return;
            }
            int fallbackPort = conn.fallbackPorts[idx];
            if (fallbackPort == 0 || fallbackPort != conn.missCounts[idx]) {
                return;
            }
            boolean verbose = NetConfig.verbose;
            conn.missCounts[idx] = 0;
            Socket sock = this.socket;
            int timeoutMs = 5000;
            sock.setSoTimeout(timeoutMs);
            // Both branches reconnect fallbackEndpoints[idx] with mode "so1x": connectSsl when
            // secondary, otherwise connectHttp. reconnectCount is pre-incremented, so the worker
            // gets the new count.
            boolean sec = this.secondary;
            if (sec) {
                TunnelSession session = this.connection;
                String endpoint = session.fallbackEndpoints[idx];
                String mode = "so1x";
                boolean primary = false;
                session.connectSsl(endpoint, idx, mode, primary);
                TunnelSession target = this.connection;
                int attempt = ++target.reconnectCount;
                target.startWorker(idx, attempt, conn.active2);
            } else {
                TunnelSession session = this.connection;
                String endpoint = session.fallbackEndpoints[idx];
                int start = idx;
                String mode = "so1x";
                boolean primary = false;
                int zero = 0;
                boolean reconnect = false;
                session.connectHttp(endpoint, start, primary, mode, reconnect, zero);
                TunnelSession target = this.connection;
                int attempt = ++target.reconnectCount;
                target.startWorker(idx, attempt, conn.active2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
