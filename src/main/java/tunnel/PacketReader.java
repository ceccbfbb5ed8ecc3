/*
 * Pumps packets from the TUN device into the tunnel. While VpnInterface.active stays true, run
 * reads one packet at a time from the session's TUN descriptor and parses its IP header to find
 * the destination. It drops packets bound to a local address, picks a random primary slot,
 * prefixes a 4-byte header from ProtocolClient, and writes the frame to that slot's stream socket
 * or to the datagram helper. When a slot's counter in timeouts matches its primaryPorts value, a
 * background thread reconnects that slot and may schedule a keep-alive. Sequence, txCount, pingSeq
 * and the per-slot counters all live on the shared TunnelSession.
 */
package tunnel;

import com.valtavo.newvpn.VPN.log.IpHeader;
import com.valtavo.newvpn.VPN.log.TcpHeader;

import app.network.NetConfig;
import app.network.NetUtils;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PacketReader extends Thread {
    public final TunnelSession connection;

    public PacketReader(TunnelSession connection) {
        this.connection = connection;
    }

    @Override
    public final void run() {
        TunnelSession connection = this.connection;
        try {
            Socket[] tcpSockets = connection.tcpSockets;
            int[] primaryPorts = connection.primaryPorts;
            Socket firstSocket = tcpSockets[0];
            // The flag is checked only between reads, so a blocking read keeps the thread here
            // until data arrives or the read fails.
            while (VpnInterface.active) {
                // A single read fills at most these 3000 bytes.
                byte[] packet = new byte[3000];
                // The input stream is opened on first use and cached on the session, so later
                // iterations reuse the same stream over the TUN descriptor.
                if (connection.tunInput == null) {
                    FileInputStream input = new FileInputStream(connection.tunFd.getFileDescriptor());
                    connection.tunInput = input;
                }
                int length = connection.tunInput.read(packet);
                // Only positive lengths are processed; any other result goes straight back to the
                // next read.
                if (length > 0) {
                    // Each packet picks its primary slot through NetUtils.randomInRange between 0
                    // and primaryCount - 1, so consecutive packets can travel on different
                    // endpoints.
                    int endpointIndex = NetUtils.randomInRange(0, connection.primaryCount - 1);
                    // If header parsing throws, host keeps this initial value and the packet still
                    // goes on to the local-address check.
                    String host = "";
                    try {
                        byte[] rawBytes = Arrays.copyOf(packet, length);
                        ByteBuffer buffer = ByteBuffer.wrap(rawBytes);
                        IpHeader header = new IpHeader(buffer);
                        // For transportType 1, a TcpHeader is parsed, which advances the buffer;
                        // for type 2, four shorts (eight bytes) are skipped. In every case only
                        // the destination address is kept.
                        if (header.transportType == 1) {
                            new TcpHeader(buffer);
                            host = header.destinationAddress.getHostAddress();
                        } else {
                            if (header.transportType == 2) {
                                buffer.getShort();
                                buffer.getShort();
                                buffer.getShort();
                                buffer.getShort();
                            }
                            host = header.destinationAddress.getHostAddress();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Packets whose destination isLocalAddress accepts are dropped without being
                    // sent or counted.
                    if (!TunnelSession.isLocalAddress(connection, host)) {
                        // The capture copy is taken before the in-place change below, so the queue
                        // holds the whole 3000-byte buffer exactly as it was read.
                        if (connection.context.capturePackets) {
                            connection.packetQueue.add(packet.clone());
                        }
                        int primaryPort = primaryPorts[endpointIndex];
                        int[] timeouts = connection.timeouts;
                        // A slot is reconnected when its timeouts counter has grown to exactly its
                        // nonzero primaryPorts value, and the counter is reset first so that each
                        // crossing starts only one reconnect thread. For example, with
                        // primaryPorts[1] = 50, roughly every 50th packet sent on slot 1 triggers
                        // a reconnect.
                        if (primaryPort != 0 && primaryPort == timeouts[endpointIndex]) {
                            timeouts[endpointIndex] = 0;
                            // The reconnect runs on its own thread so the reader keeps forwarding
                            // packets meanwhile.
                            new Thread(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        boolean verbose = NetConfig.verbose;
                                        String mode = "ro1x";
                                        int secondaryCount = PacketReader.this.connection.secondaryCount;
                                        // The mode string passed to the connect calls depends only
                                        // on whether the session has no fallback slots and this is
                                        // slot 0.
                                        if (secondaryCount == 0 && endpointIndex == 0) {
                                            mode = "rs1x";
                                        }
                                        int epIndex = endpointIndex;
                                        // For ssl and http slots, the socket's local port is
                                        // stored in states before reconnecting; a later trigger
                                        // that finds the same local port returns early, so the
                                        // same socket is not reconnected twice.
                                        if (PacketReader.this.connection.endpoints[epIndex].startsWith("ssl")) {
                                            Socket socket = PacketReader.this.connection.tcpSockets[epIndex];
                                            int timeoutMs = 5000;
                                            // A 5-second read timeout is set on the old socket
                                            // before the reconnect starts.
                                            socket.setSoTimeout(timeoutMs);
                                            int savedPort = PacketReader.this.connection.states[epIndex];
                                            int localPort = socket.getLocalPort();
                                            if (savedPort == localPort) {
                                                return;
                                            }
                                            PacketReader.this.connection.states[epIndex] = socket.getLocalPort();
                                            PacketReader.this.connection.connectSsl(PacketReader.this.connection.endpoints[epIndex], epIndex, mode, true);
                                            // With no fallback slots, this thread stops after
                                            // raising retryLimit and setting stopped, and the main
                                            // loop answers that after its next send. Otherwise a
                                            // keep-alive goes out one second later on the socket
                                            // object that was read before connectSsl ran.
                                            if (PacketReader.this.connection.secondaryCount == 0) {
                                                PacketReader reader = PacketReader.this;
                                                TunnelSession session = reader.connection;
                                                session.retryLimit += 1;
                                                session.stopped = true;
                                                return;
                                            }
                                            Thread keepAliveThread = new Thread(new Runnable() {
                                                @Override
                                                public final void run() {
                                                    try {
                                                        Thread.sleep(1000);
                                                        TunnelSession.sendKeepAlive(PacketReader.this.connection, socket, null, null, false);
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                }
                                            });
                                            keepAliveThread.start();
                                        } else {
                                            // Http slots follow the same steps as ssl slots, but
                                            // reconnect through connectHttp.
                                            if (PacketReader.this.connection.endpoints[epIndex].startsWith("http")) {
                                                Socket httpSocket = PacketReader.this.connection.tcpSockets[epIndex];
                                                Socket socket = httpSocket;
                                                socket.setSoTimeout(5000);
                                                int savedPort = PacketReader.this.connection.states[epIndex];
                                                int localPort = socket.getLocalPort();
                                                if (savedPort == localPort) {
                                                    return;
                                                }
                                                PacketReader.this.connection.states[epIndex] = socket.getLocalPort();
                                                int zero = 0;
                                                PacketReader.this.connection.connectHttp(PacketReader.this.connection.endpoints[epIndex], epIndex, true, mode, false, zero);
                                                if (PacketReader.this.connection.secondaryCount == 0) {
                                                    PacketReader reader = PacketReader.this;
                                                    TunnelSession session = reader.connection;
                                                    session.retryLimit += 1;
                                                    session.stopped = true;
                                                    return;
                                                }
                                                Thread keepAliveThread = new Thread(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        try {
                                                            Thread.sleep(1000);
                                                            TunnelSession.sendKeepAlive(PacketReader.this.connection, socket, null, null, false);
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                                keepAliveThread.start();
                                            } else {
                                                // A slot whose endpoint starts with none of ssl,
                                                // http, dns or udp is left alone.
                                                if (!PacketReader.this.connection.endpoints[epIndex].startsWith("dns")) {
                                                    if (!PacketReader.this.connection.endpoints[epIndex].startsWith("udp")) {
                                                        return;
                                                    }
                                                }
                                                // Datagram slots skip the local-port guard, so they
                                                // reconnect on every trigger.
                                                DatagramSocket udpSocket = PacketReader.this.connection.udpSockets[epIndex];
                                                udpSocket.setSoTimeout(5000);
                                                DatagramPacket udpPacket = PacketReader.this.connection.udpPackets[epIndex];
                                                PacketReader.this.connection.connectUdp(PacketReader.this.connection.endpoints[epIndex], epIndex, mode, true);
                                                // With no fallback slots, slot 0 hands off to a
                                                // fresh worker as in the stream case, while other
                                                // slots get a delayed keep-alive; with fallback
                                                // slots, every datagram slot gets the delayed
                                                // keep-alive. The keep-alive is skipped if
                                                // useFallback became true during the one-second
                                                // wait.
                                                if (PacketReader.this.connection.secondaryCount == 0) {
                                                    if (epIndex == 0) {
                                                        PacketReader reader = PacketReader.this;
                                                        TunnelSession session = reader.connection;
                                                        session.retryLimit += 1;
                                                        session.stopped = true;
                                                    } else {
                                                        new Thread(new Runnable() {
                                                            @Override
                                                            public final void run() {
                                                                try {
                                                                    Thread.sleep(1000);
                                                                    TunnelSession session = PacketReader.this.connection;
                                                                    if (!session.useFallback) {
                                                                        TunnelSession.sendKeepAlive(session, null, udpSocket, udpPacket, true);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    ex.printStackTrace();
                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                } else {
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public final void run() {
                                                            try {
                                                                Thread.sleep(1000);
                                                                TunnelSession session = PacketReader.this.connection;
                                                                if (!session.useFallback) {
                                                                    TunnelSession.sendKeepAlive(session, null, udpSocket, udpPacket, true);
                                                                }
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    }).start();
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        // Each forwarded packet resets pingSeq, which ConnectionMonitor compares
                        // with pingInterval on a read timeout.
                        connection.pingSeq = 0;
                        int sequence = connection.sequence;
                        ProtocolClient transport = connection.transport;
                        transport.getClass();
                        // The header is built from the current sequence before the counter
                        // advances, so each frame carries the value that was current when it was
                        // sent.
                        byte[] frameHeader = ProtocolClient.buildHeader(sequence, length);
                        // This changes packet in place before it is copied into frame, so it must
                        // stay ahead of the arraycopy. The copy queued for capture is not
                        // affected.
                        if (connection.logEnabled && !connection.endpoints[endpointIndex].startsWith("ssl")) {
                            VpnInterface.swapBitPairs(length, packet);
                        }
                        // 4-byte header followed by the raw packet
                        int frameLength = length + 4;
                        // A 60-byte packet gives a 64-byte frame: bytes 0 to 3 come from
                        // frameHeader and bytes 4 to 63 from packet.
                        byte[] frame = new byte[frameLength];
                        System.arraycopy(frameHeader, 0, frame, 0, 4);
                        System.arraycopy(packet, 0, frame, 4, length);
                        String[] endpoints = connection.endpoints;
                        // Stream slots wrap the socket's output in a new DataOutputStream for
                        // every frame and flush at once; a write error there leaves the while loop
                        // and ends the reader. For dns and udp slots, sendPacket errors are
                        // printed and forwarding continues.
                        if (!endpoints[endpointIndex].startsWith("dns") && !endpoints[endpointIndex].startsWith("udp")) {
                            Socket socket = connection.tcpSockets[endpointIndex];
                            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                            out.write(frame);
                            out.flush();
                        } else {
                            try {
                                TunnelSession.sendPacket(connection, frame, connection.udpSockets[endpointIndex], endpointIndex);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        connection.txCount += 1;
                        // At 127 the sequence is set to 1 and then incremented, so after the first
                        // wrap it cycles through 2 to 127 and never returns to 0 or 1.
                        if (connection.sequence == 127) {
                            connection.sequence = 1;
                        }
                        connection.sequence += 1;
                        // The per-slot counter advances only for slots with a nonzero primaryPorts
                        // entry, which feeds the reconnect trigger above.
                        if (primaryPorts[endpointIndex] != 0) {
                            timeouts[endpointIndex] += 1;
                        }
                        // A reconnect thread that set stopped is answered here, on the reader's
                        // thread, by starting a worker for slot 0 with the raised retryLimit.
                        if (connection.stopped) {
                            connection.stopped = false;
                            connection.startWorker(0, connection.retryLimit, false);
                        }
                    }
                }
            }
        } catch (SocketTimeoutException timeoutEx) {
            // Any exception that escapes the loop, a timeout included, is printed and run returns,
            // which ends forwarding from this reader.
            timeoutEx.printStackTrace();
            if (NetConfig.verbose) {
                int sequence = connection.sequence;
                timeoutEx.getMessage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
