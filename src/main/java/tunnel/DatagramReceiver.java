/*
 * Reads a single datagram of up to 2000 bytes from the given socket and then ends; any receive
 * error, a timeout included, is swallowed, so the runnable never reports a failure to its caller.
 */
package tunnel;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

import app.network.NetConfig;

public final class DatagramReceiver implements Runnable {
    public final DatagramSocket socket;

    public DatagramReceiver(DatagramSocket socket) {
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            byte[] buffer = new byte[2000];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            if (NetConfig.verbose) {
                byte[] trimmed = Arrays.copyOf(buffer, packet.getLength());
                new String(trimmed);
            }
        } catch (Exception ignored) {
        }
    }
}
