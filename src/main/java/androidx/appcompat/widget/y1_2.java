package androidx.appcompat.widget;

import vpn.tunnel.TunnelBase;
import vpn.tunnel.VpnRelayTunnel;

import java.util.Arrays;

/** Runnable dispatcher; case 10 is the relay tunnel's upstream pump: tun interface to relay. */
public final class y1_2 implements Runnable {
    public final Object target;
    public final int kind;

    public y1_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 10) {
            return;
        }
        VpnRelayTunnel tunnel = (VpnRelayTunnel) target;
        byte[] buffer = new byte[4000];
        try {
            while (tunnel.connected) {
                int length = tunnel.input.read(buffer);
                if (length <= 0) {
                    continue;
                }
                byte[] packet = Arrays.copyOf(buffer, length);
                if (tunnel.packetLog != null) {
                    tunnel.packetQueue.add(Arrays.copyOf(packet, length));
                }
                tunnel.bytesOut += length;
                if (tunnel.encrypted) {
                    TunnelBase.permuteBits(length, packet);
                }
                byte[] header = TunnelBase.buildHeader(tunnel.packetSeq, length);
                byte[] frame = new byte[length + 4];
                System.arraycopy(header, 0, frame, 0, 4);
                System.arraycopy(packet, 0, frame, 4, length);
                tunnel.tunnel.writeFrame(frame);
                tunnel.packetSeq++;
            }
        } catch (Exception e) {
            // The interface was closed: the tunnel is being torn down.
            if (tunnel.connected) {
                e.printStackTrace();
            }
        }
    }
}
