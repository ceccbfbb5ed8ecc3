package tunnel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.json.JSONObject;

import tls.TlsSocketFactory;

/**
 * The session path's wire format. A request is one line of JSON (mode, token, client, last
 * connection id) and the relay answers with one line of JSON naming the endpoints. Packets then
 * travel as frames: a 4-byte header (22, sequence, length high, length low) and the packet; a
 * frame without payload is a keep-alive and one with type 24 a disconnect.
 */
public final class ProtocolClient {
    public static final int FRAME = 22;
    public static final int DISCONNECT = 24;

    public static byte[] buildHeader(int sequence, int length) {
        return new byte[]{(byte) FRAME, (byte) sequence, (byte) (length >> 8), (byte) length};
    }

    public static Socket createSocket2(InetAddress address, int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(address, port), 5000);
        socket.setTcpNoDelay(true);
        return socket;
    }

    public static Socket createTlsSocket(InetAddress address, int port) throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            SSLSocket socket = (SSLSocket) new TlsSocketFactory(context.getSocketFactory()).createSocket(address, port);
            try {
                socket.startHandshake();
            } catch (IOException e) {
                socket.close();
                throw e;
            }
            return socket;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static byte[] request(TunnelConnector connector, String last, String mode, String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("token", token);
            json.put("client", connector.clientId);
            json.put("key", new String(connector.key, StandardCharsets.UTF_8));
            json.put("last", last);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (json + "\n").getBytes(StandardCharsets.UTF_8);
    }

    /** Sends the request over a stream socket and returns the relay's answer line ("" if none). */
    public final String sendTcpRequest(TunnelConnector connector, Socket socket, boolean keepOpen, String last, boolean viaSsh, String mode, String extra) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(request(connector, last, mode, connector.token));
        out.flush();
        String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        if (!keepOpen) {
            socket.close();
        }
        return line == null ? "" : line;
    }

    public final String sendUdpRequest(TunnelConnector connector, InetSocketAddress address, String last, boolean keepOpen, String mode) throws IOException {
        try (DatagramSocket socket = new DatagramSocket()) {
            connector.service.protect(socket);
            socket.setSoTimeout(5000);
            byte[] request = request(connector, last, mode, connector.token);
            socket.send(new DatagramPacket(request, request.length, address));
            byte[] buffer = new byte[4000];
            DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
            socket.receive(answer);
            return new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8).trim();
        }
    }

    public final String sendRawRequest(TunnelConnector connector, Socket socket, String last, String token, String mode, String extra) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(request(connector, last, mode, token));
        out.flush();
        String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        socket.close();
        return line == null ? "" : line;
    }
}
