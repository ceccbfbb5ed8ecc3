// Stand-in for the VPN relay server (not to be had): speaks the relay tunnel's plain TCP protocol on 127.0.0.1.
package relayserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Signs a client in with the user and secret it was started with, hands it the interface settings
 * (relay path) or the endpoints of a session (session path, a JSON request line), then relays its
 * IP packets: each packet is answered as its destination would see it sent back,
 * source and destination (addresses and ports) swapped. Frames are a 4-byte header (type,
 * sequence, length high, length low) and the packet; a 2-byte zero payload is the client's
 * disconnect. Over plain TCP the packet bytes have their bit pairs reversed, as the client does.
 */
public final class RelayServer implements Runnable {
    public final String user;
    public final String secret;
    private final ServerSocket server;
    public volatile int packetsRelayed;
    public volatile int clientsSignedIn;
    public volatile int disconnects;

    public RelayServer(String user, String secret, int port) throws IOException {
        this.user = user;
        this.secret = secret;
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public int port() {
        return server.getLocalPort();
    }

    public RelayServer start() {
        Thread thread = new Thread(this, "relay-server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread thread = new Thread(() -> serve(client), "relay-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        return line.toString("UTF-8");
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(client.getInputStream()));
            OutputStream out = client.getOutputStream();
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == '{') {
                answerSessionRequest(in, out);
                return;
            }
            if (first == 21) {
                relaySession(in, out);
                return;
            }
            JsonObject hello = JsonParser.parseString(new String(Base64.getDecoder().decode(readLine(in).trim()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!user.equals(text(hello, "user")) || !secret.equals(text(hello, "token"))) {
                out.write("{\"code\":401,\"action\":\"disconnect\",\"message\":\"Authentication failed\"}\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            clientsSignedIn++;
            out.write(("{\"code\":200,\"action\":\"connect\",\"message\":\"Connected\",\"ipAddress\":\"10.8.0.2\","
                    + "\"route\":\"0.0.0.0\",\"dns\":\"10.8.0.1\",\"mtu\":1400}\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String protocol = text(hello, "protocol");
            boolean scrambled = !(protocol.equals("ssl") || protocol.equals("tls"));
            int sequence = 0;
            byte[] header = new byte[4];
            while (true) {
                in.readFully(header);
                byte[] packet = new byte[((header[2] & 255) << 8) | (header[3] & 255)];
                in.readFully(packet);
                if (packet.length == 2 && packet[0] == 0 && packet[1] == 0) {
                    disconnects++;
                    return;
                }
                if (scrambled) {
                    reverseBitPairs(packet);
                }
                byte[] answer = answer(packet);
                if (answer == null) {
                    continue;
                }
                packetsRelayed++;
                if (scrambled) {
                    reverseBitPairs(answer);
                }
                byte[] frame = new byte[answer.length + 4];
                frame[0] = 23;
                frame[1] = (byte) sequence++;
                frame[2] = (byte) (answer.length >> 8);
                frame[3] = (byte) answer.length;
                System.arraycopy(answer, 0, frame, 4, answer.length);
                out.write(frame);
                out.flush();
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    /**
     * The session path's request (one JSON line: token is the user, key the secret): answered with
     * the endpoints that carry the packets, all on this relay's port, or with nothing when refused.
     */
    private void answerSessionRequest(DataInputStream in, OutputStream out) throws IOException {
        JsonObject request = JsonParser.parseString(readLine(in)).getAsJsonObject();
        if (!user.equals(text(request, "token")) || !secret.equals(text(request, "key"))) {
            return;
        }
        clientsSignedIn++;
        out.write(("{\"pm\":{\"ip\":\"10.8.0.2\",\"route\":\"0.0.0.0\",\"dns\":\"10.8.0.1\",\"mtu\":1400},"
                + "\"p\":{\"id\":\"" + clientsSignedIn + "\",\"up\":[\"http:" + port() + "\"],\"dp\":[]}}\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** A session endpoint: after its hello frame (type 21), frames of type 22 carry packets; 24 ends it. */
    private void relaySession(DataInputStream in, OutputStream out) throws IOException {
        byte[] header = new byte[4];
        int sequence = 0;
        while (true) {
            in.readFully(header);
            byte[] packet = new byte[((header[2] & 255) << 8) | (header[3] & 255)];
            in.readFully(packet);
            if (header[0] == 24) {
                disconnects++;
                return;
            }
            byte[] answer = header[0] == 22 ? answer(packet) : null;
            if (answer == null) {
                continue;
            }
            packetsRelayed++;
            byte[] frame = new byte[answer.length + 4];
            frame[0] = 22;
            frame[1] = (byte) sequence++;
            frame[2] = (byte) (answer.length >> 8);
            frame[3] = (byte) answer.length;
            System.arraycopy(answer, 0, frame, 4, answer.length);
            out.write(frame);
            out.flush();
        }
    }

    private static String text(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    /** The packet as its destination sends it back: addresses swapped, and TCP/UDP ports too. */
    static byte[] answer(byte[] packet) {
        if (packet.length < 20 || (packet[0] >> 4) != 4) {
            return null;
        }
        byte[] reply = packet.clone();
        System.arraycopy(packet, 12, reply, 16, 4);
        System.arraycopy(packet, 16, reply, 12, 4);
        int ihl = (packet[0] & 15) * 4;
        int protocol = packet[9] & 255;
        if ((protocol == 6 || protocol == 17) && packet.length >= ihl + 4) {
            System.arraycopy(packet, ihl, reply, ihl + 2, 2);
            System.arraycopy(packet, ihl + 2, reply, ihl, 2);
        }
        return reply;
    }

    static void reverseBitPairs(byte[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (((data[i] & 192) >> 6) | ((data[i] & 12) << 2) | ((data[i] & 48) >> 2) | ((data[i] & 3) << 6));
        }
    }

    /** Arguments: user, secret, and a port (0 or none: any free one). */
    public static void main(String[] args) throws Exception {
        RelayServer relay = new RelayServer(args.length > 0 ? args[0] : "313user", args.length > 1 ? args[1] : "secret",
                args.length > 2 ? Integer.parseInt(args[2]) : 0);
        System.out.println("relay listening on 127.0.0.1:" + relay.port());
        relay.run();
    }
}
