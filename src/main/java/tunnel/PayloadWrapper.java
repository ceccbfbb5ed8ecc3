/*
 * Serializable value holding a payload, the remote IP and a transaction id, with the port fixed at
 * 2277 for every instance. toString prints the payload as text only when verbose logging is on.
 */
package tunnel;

import java.io.Serializable;

import app.network.NetConfig;

public final class PayloadWrapper implements Serializable {
    public final byte[] payload;
    public final String remoteIp;
    public final int port;
    public final int transId;

    public PayloadWrapper(String remoteIp, byte[] payload, int transId) {
        this.payload = payload;
        this.remoteIp = remoteIp;
        this.port = 2277;
        this.transId = transId;
    }

    @Override
    public String toString() {
        if (!NetConfig.verbose) {
            return "log false";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PayLoadWrapper [payload=");
        byte[] bytes = this.payload;
        // Decodes the bytes with the platform default charset, and a null payload throws here.
        sb.append(new String(bytes, 0, bytes.length));
        sb.append(", remoteIP=");
        sb.append(this.remoteIp);
        sb.append(", port=");
        sb.append(this.port);
        sb.append(", transId=");
        sb.append(this.transId);
        sb.append("]");
        return sb.toString();
    }
}
