/*
 * Connects to a relay server described by RelayCredentials, sets up the VPN interface from the
 * server's answer and starts forwarding. run() picks a path by config.type: "jvpn" connects
 * through connectRelay() and "jvpnrelay" goes through RelayClient. Both establish the interface
 * and then put a UDP or TCP transport into the tunnel field. On success run() marks the tunnel
 * connected, broadcasts state 1, sends a "connected" report and calls startTunnel(), which opens
 * the interface streams and starts worker threads; a failure broadcasts state 2. disconnect()
 * tears down in parallel threads: a closing frame, a delayed report and the packet log upload.
 */
package vpn.tunnel;

import android.support.v4.media.c_2;

import androidx.appcompat.widget.y1_2;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayCredentials;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;
import com.valtavo.newvpn.VPN.log.PacketLogHelper;

import transport.PlainRelayTransport;
import transport.RelayTransport;
import transport.SslRelayTransport;

import relay.RelayClient;

import tunnel.StateBroadcaster;

import task.TaskRunnable;

import app.transport.TcpTransport;
import app.transport.UdpTransport;

import app.network.IpUtils;
import app.network.PrefUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

public final class VpnRelayTunnel extends TunnelBase implements Runnable {

    public static final int DEFAULT_MODE = 0;

    public final int queueLimit = 50;
    public final RelayCredentials config;
    /**
     * Handed to PacketLogHelper in startTunnel() when logging is enabled.
     */
    public final LinkedBlockingQueue<byte[]> packetQueue;
    /**
     * run() casts this to StateBroadcaster at every use, so it must be one and must be set before
     * run() starts.
     */
    public StateListener listener;

    public int bytesIn = 0;
    public int bytesOut = 0;
    public String ipAddress;
    public int connectionId = 0;
    /**
     * Only its low byte goes into the disconnect header, e.g. 300 is sent as 44.
     */
    public int packetSeq = 0;
    /**
     * Starts from config.encrypted; for "jvpn", connectRelay() overwrites it with the opposite of
     * useTls, and the value is passed to both transports.
     */
    public boolean encrypted = false;

    public PacketLogHelper packetLog;
    public FileInputStream input;
    public FileOutputStream output;
    /**
     * Set by run() to a UdpTransport or TcpTransport; disconnect() skips the closing frame while
     * this is null.
     */
    public c_2 tunnel;
    public Socket socket;

    public boolean useTls = false;
    /**
     * transport, protocol and port are all filled in by connectRelay() from config.server.
     */
    public String transport = "";
    public String protocol = "";
    public int port = 0;

    public VpnRelayTunnel(VoVpnService service, RelayCredentials config) {
        super(service, config.sessionName);
        new LinkedBlockingQueue<>();
        new LinkedBlockingQueue<>();

        this.packetQueue = new LinkedBlockingQueue<>();
        this.config = config;
        this.encrypted = this.config.encrypted;
    }


    /**
     * Returns at once: connected is cleared first, then three threads run independently, so their
     * order is not fixed, except that the report waits 5 seconds.
     */
    public final void disconnect(String reason) {
        connected = false;
        // Send disconnect command
        new Thread(new Runnable() {
            public final void run() {
                try {
                    // The 4-byte header with code 2 plus two zero bytes fills the 6-byte buffer
                    // exactly.
                    byte[] disconnect = buildHeader(packetSeq, 2);
                    ByteBuffer byteBuffer = ByteBuffer.allocate(6);
                    byteBuffer.put(disconnect);
                    byteBuffer.put((byte) 0); // NULL character
                    byteBuffer.put((byte) 0);

                    if (tunnel != null) {
                        tunnel.writeLastAndClose(byteBuffer.array());
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                // Runs even if sending the frame failed, because that failure is caught above; a
                // close error is rethrown and ends only this thread.
                if (vpnInterface != null) {
                    try {
                        vpnInterface.close();

                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }).start();


        // Send the disconnect report after 5 seconds
        try {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // reason is captured from disconnect's parameter, and the report itself runs
                    // on yet another thread.
                    new Thread(new ConnectionReporter(VpnRelayTunnel.this, "disconnect", reason)).start();

                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // When logging is off, packetLog is null, so this call throws and the
                        // catch only prints the error.
                        packetLog.closeLog(System.currentTimeMillis(), reason);
                        packetLog.uploadLogs("destroy");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Parses config.server. Three or more parts are read as protocol:transport:port, e.g.
     * "ssl:udp:443" gives SslRelayTransport, transport "udp" and port 443. Two parts are read as
     * name:port, e.g. "tls:443" uses "tls" for both protocol and transport. A value without ':'
     * throws an index exception, which run() turns into state 2.
     */
    public final ResponseVO connectRelay()
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        RelayTransport relay;
        ResponseVO info;
        String[] split = this.config.server.split(":");
        if (split.length > 2) {
            this.protocol = split[0];
            this.transport = split[1];
            this.port = Integer.parseInt(split[2]);
        } else {
            this.protocol = this.config.server.split(":")[0];
            this.transport = this.config.server.split(":")[0];
            this.port = Integer.parseInt(this.config.server.split(":")[1]);
        }
        // The protocol part alone chooses the transport class, and only the transport part sets
        // useTls.
        if (this.protocol.equals("ssl") || this.protocol.equals("tls")) {
            relay = new SslRelayTransport(this.service);
        } else {
            relay = new PlainRelayTransport(this.service);

        }
        if (this.transport.equals("ssl") || this.transport.equals("tls")) {
            this.useTls = true;
        }

        String username = this.config.username;
        String sessionName = this.config.sessionName;
        RelayCredentials credentials = this.config;
        info = relay.connect(this.port, username, sessionName, credentials.secret, this.transport);

        Objects.toString(info);
        // encrypted is the inverse of useTls: a TLS transport gets false and anything else gets
        // true.
        if (this.useTls) {
            this.encrypted = false;
        } else {
            this.encrypted = true;
        }
        System.out.println("EncryptionEncryption ----->" + this.encrypted);
        // Kept so run() can wrap it in a TcpTransport, or close it when switching to UDP.
        Socket socket = relay.getSocket();
        this.socket = socket;
        Objects.toString(info);
        return info;

    }


    /**
     * With refresh, it refreshes through IpUtils and returns the stored value, or "" if it is
     * still absent. Without refresh, it returns the cached value and recurses once with refresh
     * only when that value is absent, so a call triggers at most one refresh.
     */
    public final String getIpDetails(boolean refresh) {
        VoVpnService service = this.service;
        String string;
        if (refresh) {
            // Refresh IP details first
            IpUtils.refreshIpDetails(service);
            string = PrefUtils.getPrefString(service, "pref_ip_details");
            if (string != null) {
                return string;
            } else {
                return "";
            }
        }

        string = PrefUtils.getPrefString(service, "pref_ip_details");

        if (string != null) {
            return string;
        }

        // If not available, refresh once
        return this.getIpDetails(true);
    }

    /**
     * Needs vpnInterface established and tunnel set first, as run() does before calling this.
     */
    public final void startTunnel() {
        if (this.config.logEnabled) {
            this.packetLog = new PacketLogHelper(this.service, this.packetQueue, this.config.username, this.sessionName, this.getIpDetails(false));
            this.packetLog.start();
        }


        this.tunnel.X3();
        new Thread(new TaskRunnable(VpnRelayTunnel.this, 4)).start();
        // Open streams on the VPN interface
        if (this.tunInput == null) {
            // The streams are created once and reused on later calls; input and output alias them.
            this.tunInput = new FileInputStream(this.vpnInterface.getFileDescriptor());
        }

        this.input = this.tunInput;
        if (this.tunOutput == null) {
            this.tunOutput = new FileOutputStream(this.vpnInterface.getFileDescriptor());
        }
        this.output = this.tunOutput;


        // Tunnel thread
        new Thread(new y1_2(VpnRelayTunnel.this, 10)).start();
    }

    /**
     * Write errors are printed, not thrown, so the caller is not told about a failed write.
     */
    public final void writePacket(byte[] bArr) {
        try {
            this.output.write(bArr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void run() {
        try {


            System.out.println(this.config);
            System.out.println(this.config.type);
            System.out.println(this.config.server);


            if (this.config.type.equals("vpn")) {
                String scheme = this.config.server.split(":")[0];
                char kind = 65535;
                int hashCode = scheme.hashCode();
                if (hashCode != 3215) {
                    if (hashCode == 115649) {
                        if (scheme.equals("udp")) {
                            kind = 0;
                        }
                    }
                } else if (scheme.equals("ds")) {
                    kind = 1;
                }
                kind = 0;

                // The "vpn" type does no relay handshake or establishInterface() here, and
                // connectionId is reset to 0.
                this.tunnel.J3();
                this.tunnel.l2();
                this.connectionId = 0;


            } else {
                boolean equals = this.config.type.equals("jvpn");
                VoVpnService service = this.service;
                if (equals) {
                    // Exceptions from connectRelay(), such as a bad server string or I/O and TLS
                    // setup errors, jump to the final catch and broadcast state 2.
                    ResponseVO info = this.connectRelay();

                    // Code 200 connects without notifying the listener. A non-200 response whose
                    // action is "connect" also connects, but forwards code, action and message to
                    // the listener. Anything else forwards them, broadcasts state 2 and stops.
                    if (info.getCode() == 200) {
                        establishInterface(info);
                        // UDP is used only if the transport part is "udp" and the server offered a
                        // UDP port. The relay's TCP socket is then closed, since the UDP transport
                        // gets no socket here; otherwise TCP reuses that socket.
                        if (this.transport.equals("udp") && info.getUdpPort() > 0) {
                            this.tunnel = new UdpTransport((DatagramSocket) null, info, this.config, this.service, this.encrypted);

                            try {
                                this.socket.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        } else {
                            this.tunnel = new TcpTransport(this.socket, service, this.encrypted);
                        }

                    } else if (info.getAction().equals("connect")) {
                        establishInterface(info);
                        if (this.transport.equals("udp") && info.getUdpPort() > 0) {
                            this.tunnel = new UdpTransport((DatagramSocket) null, info, this.config, this.service, this.encrypted);

                            try {
                                this.socket.close();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        } else {
                            this.tunnel = new TcpTransport(this.socket, service, this.encrypted);
                        }
                        ((StateBroadcaster) this.listener).onMessage(info.getCode(), info.getAction(), info.getMessage());
                    } else {
                        ((StateBroadcaster) this.listener).onMessage(info.getCode(), info.getAction(), info.getMessage());
                        ((StateBroadcaster) this.listener).onConnectionState(2);
                        return;
                    }

                } else if (this.config.type.equals("jvpnrelay")) {
                    ResponseVO info = null;
                    RelayClient relayClient = new RelayClient(this.config.baseUrl, this.config.endpoint, this.config, this.service);
                    // A null session, or a null or failed authenticate(), ends with state 2 and
                    // returns before any interface is set up.
                    if (relayClient.fetchSession() != null) {
                        try {
                            info = relayClient.authenticate();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        if (info == null) {
                            ((StateBroadcaster) this.listener).onConnectionState(2);
                            return;

                        }
                        // This path always uses UdpTransport over the RelayClient's socket,
                        // whatever the server string says, after clearing the response's UDP port.
                        info.clearUdpPort();
                        establishInterface(info);
                        this.tunnel = new UdpTransport(relayClient.socket, info, this.config, this.service, this.encrypted);

                    } else {
                        ((StateBroadcaster) this.listener).onConnectionState(2);
                        return;
                    }
                }
            }

            // Reached by every branch that did not return; state 1 and the "connected" report go
            // out before startTunnel() opens the streams.
            this.connected = true;
            ((StateBroadcaster) this.listener).onConnectionState(1);
            new Thread(new ConnectionReporter(this, "connected", "Vpn connected Successfully")).start();
            this.ipAddress = IpUtils.getTunnelInterfaceName();
            this.startTunnel();

        } catch (Exception e4) {
            ((StateBroadcaster) this.listener).onConnectionState(2);
            // Any exception, including one from startTunnel(), broadcasts state 2, even if state 1
            // was already sent.
            e4.printStackTrace();
        }
    }
}
