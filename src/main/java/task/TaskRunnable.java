package task;

import vpn.tunnel.TunnelBase;
import vpn.tunnel.VpnRelayTunnel;

import java.net.SocketTimeoutException;

/** Runnable dispatcher; case 4 is the relay tunnel's downstream pump: relay to tun interface. */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 4) {
            return;
        }
        VpnRelayTunnel tunnel = (VpnRelayTunnel) target;
        while (tunnel.connected) {
            try {
                byte[] packet = tunnel.tunnel.readFrame();
                // Datagrams that are not relay frames come back as null.
                if (packet == null || packet.length == 0) {
                    continue;
                }
                if (tunnel.encrypted) {
                    TunnelBase.permuteBits(packet.length, packet);
                }
                tunnel.bytesIn += packet.length;
                tunnel.writePacket(packet);
            } catch (SocketTimeoutException idle) {
                // Nothing came within the socket timeout; keep reading.
            } catch (Exception e) {
                // The relay closed the link: report the tunnel down unless a disconnect is under way.
                if (tunnel.connected) {
                    tunnel.connected = false;
                    e.printStackTrace();
                    tunnel.listener.onConnectionState(2);
                }
                return;
            }
        }
    }
}
