package androidx.activity;

import com.valtavo.newvpn.VPN.log.PacketLogHelper;

/**
 * A task for a background thread; kind 6 sends the connection logs that an earlier session left
 * (the VPN is not running, so nothing is being logged).
 */
public final class LogUploadTask implements Runnable {
    public final Object a;
    public final int b;

    public LogUploadTask(Object a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (b == 6) {
            ((PacketLogHelper) a).uploadLogs("start");
        } else {
            throw new IllegalArgumentException("unknown task kind " + b);
        }
    }
}
