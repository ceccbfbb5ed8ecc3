/*
 * Opens an unencrypted TCP connection to a relay, sends the handshake line from buildHandshake and
 * returns the result of passing the socket's input stream to m.E.
 */
package transport;

import androidx.room.m;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class PlainRelayTransport extends RelayTransport {
    public final VoVpnService vpnService;
    public Socket vpnSocket;

    public PlainRelayTransport(VoVpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final ResponseVO connect(int protocolType, String userId, String host, String authToken, String protocol) throws IOException {
        String[] protocolParts = protocol.split(":");
        System.out.println(host+"   "+protocolType);
        // Only the part before the first colon is sent, so "tcp:443" gives "tcp"; a string without
        // a colon is used whole.
        String transportProtocol = protocolParts[0];
        byte[] handshake = buildHandshake(userId, authToken, transportProtocol, vpnService);
        Socket socket = new Socket();
        vpnSocket = socket;
        // Binding first gives the socket a descriptor for protect, which keeps its traffic out of
        // the VPN's own tunnel.
        socket.bind(null);
        vpnService.protect(socket);
        // The protocolType argument is used as the port.
        socket.connect(new InetSocketAddress(host, protocolType));
        socket.getOutputStream().write(handshake);
        return m.E(socket.getInputStream());
    }

    @Override
    public final Socket getSocket() {
        return vpnSocket;
    }
}
