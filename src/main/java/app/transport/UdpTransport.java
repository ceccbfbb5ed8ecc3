/*
 * Sends and receives frames as UDP datagrams to one relay address, fixed from the relay host and
 * the UDP port in the response. A static block loads and initialises a native network library once
 * per process. Incoming datagrams go into one reused 4000-byte buffer, and readFrame returns a
 * fresh copy of the payload, or null when the datagram is not a valid frame. Outgoing data is
 * placed into one reused packet whose target never changes. writeFrame rethrows send failures,
 * while writeRaw and writeLastAndClose only log them.
 */
package app.transport;

import android.support.v4.media.c_2;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayCredentials;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;
import com.valtavo.newvpn.impl.OSNetworkSystem;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

import natives.NativeState;

public final class UdpTransport extends c_2 {
    public boolean verbose = false;
    public DatagramSocket socket;
    /**
     * Received datagrams longer than 4000 bytes are cut to the buffer size. Each receive
     * overwrites the previous contents of this buffer.
     */
    public final byte[] buffer = new byte[4000];
    public final DatagramPacket packet = new DatagramPacket(this.buffer, 4000);
    public final DatagramPacket outPacket;

    // Loads the native network library and runs its one-time setup.
    static {
        // Every Throwable is caught, so a missing library or a failed getMethod lookup never stops
        // the class from loading. A failure does skip any later steps, including the one-time
        // initialisation.
        Class<?>[] parameterTypes = new Class<?>[]{Boolean.class};
        try {
            System.loadLibrary("OSNetworkSystem");
            OSNetworkSystem system = OSNetworkSystem.INSTANCE;
            OSNetworkSystem.class.getMethod("a", parameterTypes);
            if (!OSNetworkSystem.initialized) {
                system.oneTimeInitializationImpl(true);
                OSNetworkSystem.initialized = true;
            }
            int state = NativeState.status;
        } catch (Throwable t) {
            t.toString();
        }
    }

    public UdpTransport(DatagramSocket datagramSocket, ResponseVO responseVO, RelayCredentials relayCredentials, VoVpnService voVpnService, boolean verbose) {
        byte[] empty = new byte[0];
        this.verbose = verbose;
        // Without a given socket, a new one is created with a 15000 ms timeout. If creation fails,
        // the failure is thrown to the caller. A given socket keeps its own timeout.
        if (datagramSocket == null) {
            try {
                DatagramSocket newSocket = new DatagramSocket();
                this.socket = newSocket;
                voVpnService.protect(this.socket);
                this.socket.setSoTimeout(15000);
            } catch (SocketException e) {
                e.printStackTrace();
                throw sneakyThrow(e);
            }
            // The destination is set once here; later setData calls change only the payload and
            // its length.
            this.outPacket = new DatagramPacket(empty, 0, new InetSocketAddress(relayCredentials.host, responseVO.getUdpPort()));
        } else {
            this.socket = datagramSocket;
            voVpnService.protect(this.socket);
            this.outPacket = new DatagramPacket(empty, 0, new InetSocketAddress(relayCredentials.host, responseVO.getUdpPort()));
        }
        System.out.println();
    }

    @Override
    public final void J3() {
    }

    @Override
    public final void X3() {
    }

    @Override
    public final void writeRaw(byte[] data) {
        DatagramPacket datagramPacket = this.outPacket;
        datagramPacket.setData(data);
        try {
            this.socket.send(datagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final byte[] readFrame() throws IOException {
        this.socket.receive(this.packet);
        byte[] data = this.packet.getData();
        // A first byte other than 23 marks the datagram as something other than a frame, and the
        // caller gets null rather than an exception.
        if (data[0] != 23) {
            return null;
        }
        byte[] header = this.buffer;
        // Bytes 2 and 3 of the header hold the payload length.
        int length = (((header[2] & 0xff) << 8) | (header[3] & 0xff));
        int received = this.packet.getLength();
        // Rejects frames whose declared length runs past the bytes received. Example: a 20-byte
        // datagram allows at most 16 payload bytes, so a length of 17 returns null.
        if (received < 4 || length > received - 4) {
            return null;
        }
        byte[] payload = new byte[length];
        System.arraycopy(this.packet.getData(), 4, payload, 0, length);
        if (this.verbose) {
            l1(length, payload);
        }
        return payload;
    }

    @Override
    public final void writeFrame(byte[] data) {
        try {
            DatagramPacket datagramPacket = this.outPacket;
            datagramPacket.setData(data);
            this.socket.send(datagramPacket);
        } catch (Throwable th) {
            // Unlike writeRaw and writeLastAndClose, which only log, any send failure here reaches
            // the caller unchecked.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void writeLastAndClose(byte[] data) {
        // Closes the socket in finally, even if the send fails, and this includes a socket that
        // was passed into the constructor.
        DatagramSocket datagramSocket = this.socket;
        DatagramPacket datagramPacket = this.outPacket;
        datagramPacket.setData(data);
        try {
            datagramSocket.send(datagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            datagramSocket.close();
        }
    }

    @Override
    public final void l2() {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked exception passes
        // without being declared. The RuntimeException return type lets callers write throw
        // sneakyThrow(e), but the method never returns normally.
        throw (T) thrown;
    }

    /** Prints a received frame's length and payload when verbose. */
    public void l1(int length, byte[] payload) {
        System.out.println("frame " + length + " " + java.util.Arrays.toString(payload));
    }
}
