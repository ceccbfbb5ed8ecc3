/*
 * Runs one receive loop for a single tunnel transport on its own thread, and decides what happens
 * when that loop fails. The constructor fixes which connection slot to watch, whether it comes
 * from the primary or the fallback lists, and a retry threshold. run picks a datagram or stream
 * socket from the shared TunnelSession arrays and hands it to TunnelSession's receive or read
 * helper again and again. The loop stops when VpnInterface.active is cleared, when a primary
 * monitor sees the session's active2 flag, or when an exception handler sets running to zero. Each
 * caught exception type leads to its own outcome: a keep-alive, a service disconnect, a reconnect,
 * or a quiet exit.
 */
package tunnel;

import java.io.EOFException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.IpUtils;
import app.network.NetConfig;

public final class ConnectionMonitor extends Thread {
    public final TunnelSession connection;
    public final int index;
    /**
     * When true, index selects from fallbackEndpoints and the fallback socket arrays; when false,
     * it selects from endpoints and the primary arrays.
     */
    public final boolean secondary;
    /**
     * Threshold compared with the session's retryLimit, or with reconnectCount for a fallback
     * monitor, after an EOF or timeout; a keep-alive is tried only when the session's counter is
     * greater than this value.
     */
    public final int retryLimit;

    public ConnectionMonitor(TunnelSession connection, int index, boolean secondary, int retryLimit) {
        this.connection = connection;
        this.index = index;
        this.secondary = secondary;
        this.retryLimit = retryLimit;
    }

    @Override
    public final void run() {
        // Fields are copied to locals once; the local index may be reassigned below while the
        // field keeps its constructed value.
        int maxRetries = this.retryLimit;
        String actionKey = "action";
        TunnelSession conn = this.connection;
        int index = this.index;
        boolean secondary = this.secondary;
        // Loop flag held as an int: a handler that sets it to zero ends run at the top of the next
        // iteration, after that handler's own cleanup has finished.
        int running = 1;
        Socket tcpSocket = null;
        boolean isUdp = false;
        boolean isSsl = false;
        DatagramSocket udpSocket = null;
        DatagramPacket packet = null;
        // The transport is chosen once, by endpoint prefix: udp or dns selects the datagram socket
        // and packet, anything else selects the stream socket, and an ssl prefix also marks the
        // stream as TLS.
        if (!secondary) {
            String[] endpoints = conn.endpoints;
            if (endpoints[0].startsWith("udp") || endpoints[0].startsWith("dns")) {
                udpSocket = conn.udpSockets[0];
                packet = conn.udpPackets[0];
                if (NetConfig.verbose) {
                    udpSocket.getLocalPort();
                }
                isUdp = true;
                // datagram transport always runs on the first endpoint
                index = 0;
            } else {
                tcpSocket = conn.tcpSockets[index];
                isSsl = conn.endpoints[index].startsWith("ssl");
                if (NetConfig.verbose) {
                    tcpSocket.getLocalPort();
                }
            }
        } else {
            // Unlike the primary branch, which forces slot zero for datagrams, a fallback datagram
            // monitor keeps its own index.
            String[] fallbackEndpoints = conn.fallbackEndpoints;
            if (fallbackEndpoints[index].startsWith("udp") || fallbackEndpoints[index].startsWith("dns")) {
                udpSocket = conn.fallbackUdpSockets[index];
                packet = conn.fallbackUdpPackets[index];
                isUdp = true;
            } else {
                tcpSocket = conn.secondaryTcp[index];
                isSsl = conn.fallbackEndpoints[index].startsWith("ssl");
            }
        }
        while (true) {
            if (running == 0) {
                return;
            }
            boolean active = VpnInterface.active;
            try {
                // A primary monitor returns as soon as active2 is set; a fallback monitor ignores
                // that flag and stops only when the VPN interface is inactive or a handler ends
                // it.
                if (!active || (!secondary && conn.active2)) {
                    return;
                }
                // A datagram read continues straight to the next iteration; a null or closed
                // datagram socket ends the loop without raising anything.
                if (isUdp) {
                    if (udpSocket != null) {
                        boolean udpClosed = udpSocket.isClosed();
                        if (!udpClosed) {
                            TunnelSession.receivePacket(conn, udpSocket, index);
                            continue;
                        }
                    }
                    running = 0;
                } else {
                    // After readTcpStream returns normally, the flags are checked again and it is
                    // called again; failures reach this method only as the exceptions caught
                    // below.
                    TunnelSession.readTcpStream(index, conn, tcpSocket, isSsl);
                }
            } catch (EOFException eofEx) {
                JSONObject details = new JSONObject();
                try {
                    details = new JSONObject();
                    details.put("Exception", eofEx.getMessage());
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
                eofEx.printStackTrace();
                // The counter is the session's retryLimit for a primary monitor and reconnectCount
                // for a fallback one; with maxRetries 2, a counter of 3 sends a keep-alive, while
                // a counter of 2 takes the disconnect branch.
                int retries = conn.retryLimit;
                if (secondary) {
                    retries = conn.reconnectCount;
                }
                if (retries > maxRetries) {
                    try {
                        boolean verbose = NetConfig.verbose;
                        TunnelSession.sendKeepAlive(conn, tcpSocket, udpSocket, packet, isUdp);
                    } catch (Exception keepAliveEx) {
                        keepAliveEx.printStackTrace();
                    }
                } else {
                    if (NetConfig.verbose) {
                        tcpSocket.getLocalPort();
                        eofEx.getMessage();
                    }
                    if ((!isUdp || !udpSocket.isClosed()) && !tcpSocket.isClosed()) {
                        VpnInterface.active = false;
                        String str = "Disconnet";
                        try {
                            details.put(actionKey, str);
                        } catch (JSONException jsonEx) {
                            jsonEx.printStackTrace();
                        }
                        conn.service2.getClass();
                        // Collects the names of every interface that reports itself up; if
                        // enumeration throws, the list stays partial or empty, and without tun0 no
                        // service disconnect is requested, although VpnInterface.active has
                        // already been cleared.
                        ArrayList<String> interfaces = new ArrayList<>();
                        try {
                            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                                if (networkInterface.isUp()) {
                                    String name = networkInterface.getName();
                                    interfaces.add(name);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        if (NetConfig.verbose) {
                            interfaces.contains("tun0");
                        }
                        if (interfaces.contains("tun0")) {
                            conn.service2.disconnect2("EOFException");
                        }
                    }
                }
                // Every EOF path ends the monitor, whether or not a keep-alive was sent.
                running = 0;
            } catch (SSLException sslEx) {
                sslEx.printStackTrace();
                // A TLS failure always clears the global active flag and disconnects the service,
                // whatever the retry counters say.
                VpnInterface.active = false;
                conn.service2.disconnect2("" + sslEx.getMessage());
                new JSONObject();
                try {
                    JSONObject details = new JSONObject();
                    details.put("Exception", sslEx.getMessage());
                    details.put(actionKey, "Disconnect");
                } catch (JSONException jsonEx) {
                    jsonEx.printStackTrace();
                }
                running = 0;
            } catch (SocketTimeoutException timeoutEx) {
                // Timeouts use the same counter selection and threshold test as the EOF handler.
                int retries = conn.retryLimit;
                if (secondary) {
                    retries = conn.reconnectCount;
                }
                if (retries > maxRetries) {
                    try {
                        boolean verbose = NetConfig.verbose;
                        // Above the threshold without fallback, a keep-alive is sent and the
                        // monitor stops; with fallback on, a stream monitor jumps back to reading
                        // and skips the running reset, while a datagram monitor closes its socket
                        // and stops.
                        if (!conn.useFallback) {
                            running = 0;
                            TunnelSession.sendKeepAlive(conn, tcpSocket, udpSocket, packet, isUdp);
                        } else {
                            if (!isUdp) {
                                continue;
                            }
                            if (verbose) {
                                udpSocket.getPort();
                            }
                            udpSocket.close();
                        }
                        running = 0;
                    } catch (Exception keepAliveEx) {
                        keepAliveEx.printStackTrace();
                    }
                } else {
                    if (NetConfig.verbose) {
                        int sequence = conn.sequence;
                        timeoutEx.getMessage();
                    }
                    // When pingSeq has reached pingInterval, the timeout is final: the service is
                    // disconnected and run returns at once. PacketReader resets pingSeq to zero on
                    // each forwarded packet.
                    if (conn.pingInterval == conn.pingSeq) {
                        new JSONObject();
                        try {
                            JSONObject details = new JSONObject();
                            details.put("Exception", timeoutEx.getMessage());
                            details.put("ping", "countreached");
                            details.put(actionKey, "Disconnected");
                        } catch (JSONException jsonEx) {
                            jsonEx.printStackTrace();
                        }
                        VpnInterface.active = false;
                        conn.service2.disconnect2("" + timeoutEx.getMessage());
                        return;
                    }
                    if (NetConfig.verbose) {
                        int channelId = conn.channelId;
                        int retryCount = conn.retryCount;
                        int stage = conn.stage;
                    }
                    // If channelId has moved away from the recorded retryCount, stage restarts at
                    // 1, and a retryCount of zero is seeded from channelId. For example, channelId
                    // 5 with retryCount 5 and stage 2 keeps stage 2, while channelId 6 with
                    // retryCount 5 resets the stage to 1.
                    int channelId = conn.channelId;
                    int retryCount = conn.retryCount;
                    if (channelId != retryCount) {
                        conn.stage = 1;
                    }
                    if (retryCount == 0) {
                        conn.retryCount = channelId;
                    }
                    // Below stage 3 the monitor probes rather than giving up. If a VPN is active
                    // and its interface name equals deviceInfo, a disconnect message is sent;
                    // otherwise the service is disconnected with a reason. Stage then advances and
                    // retryCount catches up to channelId. Starting from stage 1 on an unchanged
                    // channel, the third timeout in a row reaches the else branch.
                    if (conn.stage != 3) {
                        try {
                            String interfaceName = IpUtils.getTunnelInterfaceName();
                            if (IpUtils.isVpnActive()) {
                                if (conn.deviceInfo.equals(interfaceName)) {
                                    TunnelSession.sendDisconnect(conn);
                                } else if (running != 0) {
                                    conn.service2.disconnect2("Closed by another connection");
                                }
                            } else if (running != 0) {
                                conn.service2.disconnect2("No Connection");
                            }
                        } catch (Exception checkEx) {
                            checkEx.printStackTrace();
                        }
                        conn.stage += 1;
                        conn.retryCount = conn.channelId;
                    } else {
                        // At stage 3 the service is disconnected and then asked to connect again,
                        // and this monitor stops.
                        VpnInterface.active = false;
                        conn.service2.disconnect2("" + timeoutEx.getMessage());
                        conn.service2.connect();
                        JSONObject details = new JSONObject();
                        try {
                            details.put("Exception", timeoutEx.getMessage());
                            details.put("ping", "no response");
                            details.put(actionKey, "Disconnected");
                        } catch (JSONException jsonEx) {
                            jsonEx.printStackTrace();
                        }
                        running = 0;
                    }
                }
            } catch (SocketException socketEx) {
                // Only a stream monitor that still sees the VPN as active reacts by disconnecting
                // and stopping; a datagram monitor, or one that finds the flag already cleared,
                // prints the trace and keeps looping.
                if (!isUdp && VpnInterface.active) {
                    socketEx.printStackTrace();
                    VpnInterface.active = false;
                    conn.service2.disconnect2("" + socketEx.getMessage());
                    new JSONObject();
                    try {
                        JSONObject details = new JSONObject();
                        details.put("Exception", socketEx.getMessage());
                        details.put(actionKey, "Disconnected");
                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                    }
                    running = 0;
                }
                if (NetConfig.verbose) {
                    socketEx.getMessage();
                }
                socketEx.printStackTrace();
            } catch (Exception ex) {
                // Other exceptions are printed, and the monitor ends.
                if (NetConfig.verbose) {
                    ex.getMessage();
                }
                ex.printStackTrace();
                running = 0;
            }
        }
    }
}
