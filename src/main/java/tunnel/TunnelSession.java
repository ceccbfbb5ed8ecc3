package tunnel;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.valtavo.newvpn.VPN.VoVpnService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * One session of the session path: the primary endpoints ("ssl:443", "http:80", "udp:53") that
 * carry packets, the fallback endpoints, their sockets and counters, and the tun interface.
 * ProtocolClient describes the frames.
 */
public abstract class TunnelSession extends VpnInterface implements Runnable {
    public final VoVpnService context;
    public final String token;
    public final String user;
    public final String ip;
    public final JSONObject params;
    public final String connectionId;
    public String deviceInfo = "";

    public final String[] endpoints;
    public final String[] fallbackEndpoints;
    public final int primaryCount;
    public final int secondaryCount;
    public final Socket[] tcpSockets;
    public final DatagramSocket[] udpSockets;
    public final DatagramPacket[] udpPackets;
    public final Socket[] secondaryTcp;
    public final DatagramSocket[] fallbackUdpSockets;
    public final DatagramPacket[] fallbackUdpPackets;
    /** Per endpoint: sends after which it is reconnected (0 never), and the sends counted. */
    public final int[] primaryPorts;
    public final int[] timeouts;
    public final int[] fallbackPorts;
    public final int[] missCounts;
    public final int[] states;

    public ProtocolClient transport = new ProtocolClient();
    public final LinkedBlockingQueue<byte[]> packetQueue = new LinkedBlockingQueue<>();
    public ParcelFileDescriptor tunFd;
    public FileInputStream tunInput;
    public FileOutputStream tunOutput;
    public boolean logEnabled = false;
    public boolean active2 = false;
    public boolean useFallback = false;
    public boolean stopped = false;
    public int retryLimit = 0;
    public int reconnectCount = 0;
    public int sequence = 1;
    public int stage = 1;
    public int retryCount = 0;
    public int channelId = 0;
    public int pingSeq = 0;
    public int pingInterval = 4;
    public int txCount = 0;
    public int rxLoss = 0;

    public TunnelSession(String session, VoVpnService service, byte[] key, VoVpnService service3, String token,
                         String[] up, String[] down, int upCount, int downCount, JSONObject params, String clientId) {
        super(1, service3, service, session, key);
        this.context = service3;
        this.token = token;
        this.user = clientId;
        this.ip = session;
        this.params = params == null ? new JSONObject() : params;
        this.connectionId = TunnelConnector.connectionId;
        this.endpoints = up;
        this.fallbackEndpoints = down;
        this.primaryCount = upCount;
        this.secondaryCount = downCount;
        this.tcpSockets = new Socket[upCount];
        this.udpSockets = new DatagramSocket[upCount];
        this.udpPackets = new DatagramPacket[upCount];
        this.secondaryTcp = new Socket[downCount];
        this.fallbackUdpSockets = new DatagramSocket[downCount];
        this.fallbackUdpPackets = new DatagramPacket[downCount];
        this.primaryPorts = new int[upCount];
        this.timeouts = new int[upCount];
        this.states = new int[upCount];
        this.fallbackPorts = new int[downCount];
        this.missCounts = new int[downCount];
        this.pingInterval = this.params.optInt("ping", 4);
        this.logEnabled = this.params.optBoolean("log", false);
    }

    private int port(String endpoint) {
        return Integer.parseInt(endpoint.split(":")[1].split(",")[0]);
    }

    private void hello(Socket socket, String mode) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.write(helloFrame(mode));
        out.flush();
    }

    private byte[] helloFrame(String mode) {
        byte[] body = ("{\"mode\":\"" + mode + "\",\"id\":\"" + connectionId + "\",\"token\":\"" + token + "\"}").getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[body.length + 4];
        System.arraycopy(ProtocolClient.buildHeader(0, body.length), 0, frame, 0, 4);
        frame[0] = 21;
        System.arraycopy(body, 0, frame, 4, body.length);
        return frame;
    }

    public final void connectSsl(String endpoint, int index, String mode, boolean primary) throws IOException {
        Socket socket = ProtocolClient.createTlsSocket(InetAddress.getByName(session), port(endpoint));
        try {
            context.protect(socket);
            socket.setSoTimeout(15000);
            hello(socket, mode);
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
            throw e;
        }
        if (primary) {
            tcpSockets[index] = socket;
        } else {
            secondaryTcp[index] = socket;
        }
    }

    public final void connectHttp(String endpoint, int index, boolean primary, String mode, boolean reconnect, int attempt) throws IOException {
        Socket socket = ProtocolClient.createSocket2(InetAddress.getByName(session), port(endpoint));
        try {
            context.protect(socket);
            socket.setSoTimeout(15000);
            hello(socket, mode);
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
            throw e;
        }
        if (primary) {
            tcpSockets[index] = socket;
        } else {
            secondaryTcp[index] = socket;
        }
    }

    public final void connectUdp(String endpoint, int index, String mode, boolean primary) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        DatagramPacket packet;
        try {
            context.protect(socket);
            socket.setSoTimeout(15000);
            packet = new DatagramPacket(new byte[0], 0, new InetSocketAddress(session, port(endpoint)));
            byte[] hello = helloFrame(mode);
            packet.setData(hello);
            socket.send(packet);
        } catch (IOException | RuntimeException e) {
            closeQuietly(socket);
            throw e;
        }
        if (primary) {
            udpSockets[index] = socket;
            udpPackets[index] = packet;
        } else {
            fallbackUdpSockets[index] = socket;
            fallbackUdpPackets[index] = packet;
        }
    }

    public final void connectEndpoint(String endpoint, int index, boolean primary) throws IOException {
        if (endpoint.startsWith("ssl")) {
            connectSsl(endpoint, index, "frli0", primary);
        } else if (endpoint.startsWith("udp") || endpoint.startsWith("dns")) {
            connectUdp(endpoint, index, "frli0", primary);
        } else {
            connectHttp(endpoint, index, primary, "frli0", false, 0);
        }
    }

    /** Starts the reader of one endpoint's socket. */
    public final void startWorker(int index, int retries, boolean secondary) {
        new ConnectionMonitor(this, index, secondary, retries).start();
    }

    /** Brings up the tun interface with the address, route, DNS and MTU the relay gave. */
    public final void establish() throws Exception {
        VpnService.Builder builder = context.new Builder();
        builder.addAddress(params.optString("ip", "10.0.0.2"), 32);
        builder.addRoute(params.optString("route", "0.0.0.0"), 0);
        builder.addDnsServer(params.optString("dns", "10.0.0.1"));
        builder.setMtu(params.optInt("mtu", 1500));
        builder.setBlocking(true);
        tunFd = builder.setSession(session).establish();
        if (tunFd == null) {
            throw new IllegalStateException("Interface null");
        }
        tunOutput = new FileOutputStream(tunFd.getFileDescriptor());
    }

    /** Writes one packet that came from the relay to the tun interface. */
    public final synchronized void deliver(byte[] packet, boolean ssl) throws IOException {
        if (logEnabled && !ssl) {
            swapBitPairs(packet.length, packet);
        }
        channelId++;
        tunOutput.write(packet);
    }

    public static void readTcpStream(int index, TunnelSession session, Socket socket, boolean ssl) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        byte[] header = new byte[4];
        in.readFully(header);
        int length = ((header[2] & 255) << 8) | (header[3] & 255);
        byte[] payload = new byte[length];
        in.readFully(payload);
        if (header[0] == ProtocolClient.DISCONNECT) {
            throw new java.io.EOFException("Closed by relay");
        }
        if (length > 0) {
            session.deliver(payload, ssl);
        }
    }

    public static void receivePacket(TunnelSession session, DatagramSocket socket, int index) throws IOException {
        byte[] buffer = new byte[4000];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        int received = packet.getLength();
        int length = ((buffer[2] & 255) << 8) | (buffer[3] & 255);
        if (received < 4 || length > received - 4 || buffer[0] != ProtocolClient.FRAME || length == 0) {
            return;
        }
        byte[] payload = new byte[length];
        System.arraycopy(buffer, 4, payload, 0, length);
        session.deliver(payload, false);
    }

    public static void sendPacket(TunnelSession session, byte[] frame, DatagramSocket socket, int index) throws IOException {
        DatagramPacket packet = new DatagramPacket(frame, frame.length, session.udpPackets[index].getSocketAddress());
        socket.send(packet);
    }

    public static void sendKeepAlive(TunnelSession session, Socket socket, DatagramSocket udpSocket, DatagramPacket packet, boolean udp) throws IOException {
        byte[] frame = ProtocolClient.buildHeader(session.sequence, 0);
        session.pingSeq++;
        if (udp) {
            udpSocket.send(new DatagramPacket(frame, frame.length, packet.getSocketAddress()));
        } else {
            socket.getOutputStream().write(frame);
            socket.getOutputStream().flush();
        }
    }

    /** Tells the relay on every primary endpoint that this session ends. */
    public static void sendDisconnect(TunnelSession session) {
        byte[] frame = ProtocolClient.buildHeader(session.sequence, 0);
        frame[0] = ProtocolClient.DISCONNECT;
        for (int i = 0; i < session.primaryCount; i++) {
            try {
                if (session.tcpSockets[i] != null) {
                    session.tcpSockets[i].getOutputStream().write(frame);
                } else if (session.udpSockets[i] != null) {
                    session.udpSockets[i].send(new DatagramPacket(frame, frame.length, session.udpPackets[i].getSocketAddress()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void sendDisconnect(String reason) {
        sendDisconnect(this);
        new Thread(new SessionReporter(this, "disconnect", reason)).start();
    }

    /** Packets to the relay host itself, or with no destination, are not sent into the tunnel. */
    public static boolean isLocalAddress(TunnelSession session, String host) {
        return host == null || host.isEmpty() || host.equals(session.session) || host.startsWith("127.");
    }

    public final void closeAll() {
        for (Socket s : tcpSockets) {
            closeQuietly(s);
        }
        for (Socket s : secondaryTcp) {
            closeQuietly(s);
        }
        for (DatagramSocket s : udpSockets) {
            closeQuietly(s);
        }
        for (DatagramSocket s : fallbackUdpSockets) {
            closeQuietly(s);
        }
        closeQuietly(tunFd);
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }
}
