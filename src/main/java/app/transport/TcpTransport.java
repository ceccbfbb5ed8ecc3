/*
 * Sends and receives frames over a TCP socket. The socket is given a 15000 ms read timeout and
 * passed to the VPN service's protect before its streams are opened. readFrame reads a 4-byte
 * header, then exactly the payload length it declares. writeRaw and writeFrame only log send
 * failures, while writeLastAndClose always closes the socket. J3, X3 and l2 are empty here.
 */
package app.transport;

import android.support.v4.media.c_2;

import com.valtavo.newvpn.VPN.VoVpnService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public final class TcpTransport extends c_2 {
    public boolean verbose = false;
    public final Socket socket;
    public DataInputStream input;
    public DataOutputStream output;

    public TcpTransport(Socket socket, VoVpnService voVpnService, boolean verbose) {
        this.socket = socket;
        try {
            // A failure to set the timeout is only logged, and construction goes on. Reads then
            // wait without this limit.
            socket.setSoTimeout(15000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        voVpnService.protect(this.socket);
        this.verbose = verbose;
        // If stream setup fails, the constructor throws instead of leaving input and output null.
        try {
            this.input = new DataInputStream(this.socket.getInputStream());
            this.output = new DataOutputStream(this.socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void J3() {
    }

    @Override
    public final void X3() {
    }

    @Override
    public final void writeRaw(byte[] data) {
        try {
            this.output.write(data);
            this.output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final byte[] readFrame() throws IOException {
        // readFully blocks until all bytes arrive and throws at end of stream or on timeout.
        // Example: header bytes 2 and 3 of 0x01 and 0x02 give a 258-byte payload, and the largest
        // possible payload is 65535 bytes.
        byte[] header = new byte[4];
        this.input.readFully(header);
        // Bytes 2 and 3 of the header hold the payload length.
        int length = (((header[2] & 0xff) << 8) | (header[3] & 0xff));
        byte[] payload = new byte[length];
        this.input.readFully(payload);
        if (this.verbose) {
            l1(length, payload);
        }
        return payload;
    }

    @Override
    public final void writeFrame(byte[] data) {
        try {
            this.output.write(data);
            this.output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void writeLastAndClose(byte[] data) {
        try {
            this.output.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                this.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void l2() {
    }

    /** Prints a received frame's length and payload when verbose. */
    public void l1(int length, byte[] payload) {
        System.out.println("frame " + length + " " + java.util.Arrays.toString(payload));
    }
}
