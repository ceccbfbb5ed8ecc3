/*
 * Opens a TLS connection to a relay and sends the same handshake line as the plain transport. A
 * TCP socket is bound, protected and connected first, then wrapped in TLS through TlsSocketFactory
 * and handshaken. The peer certificate passes the platform default trust managers and hostname
 * verifier before any data is written.
 */
package transport;

import androidx.room.m;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import tls.TlsSocketFactory;

public final class SslRelayTransport extends RelayTransport {
    public final VoVpnService vpnService;
    public SSLSocket vpnSslSocket;

    public SslRelayTransport(VoVpnService vpnService) {
        this.vpnService = vpnService;
    }

    @Override
    public final ResponseVO connect(int protocolType, String userId, String host, String authToken, String protocol) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        InetAddress serverAddr = InetAddress.getByName(host);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key and trust managers make the context use the platform defaults.
        sslContext.init(null, null, new SecureRandom());
        SSLSocketFactory baseFactory = sslContext.getSocketFactory();
        TlsSocketFactory tlsFactory = new TlsSocketFactory(baseFactory);
        Socket plainSocket = new Socket();
        SSLSocket sslSocket;
        try {
            // Binding creates the descriptor that protect needs before the connect.
            plainSocket.bind(null);
            vpnService.protect(plainSocket);
            plainSocket.connect(new InetSocketAddress(serverAddr, protocolType));
            // With autoClose true, closing the TLS socket also closes plainSocket, so the mismatch
            // path below needs only sslSocket.close().
            sslSocket = (SSLSocket) tlsFactory.createSocket(plainSocket, host, protocolType, true);
            sslSocket.setUseClientMode(true);
            sslSocket.startHandshake();
        } catch (IOException | RuntimeException e) {
            // On any connect or handshake failure, the plain socket is closed before rethrowing,
            // so its descriptor is not kept open.
            plainSocket.close();
            throw e;
        }
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslSocket.getSession())) {
            sslSocket.close();
            throw new SSLPeerUnverifiedException("Relay certificate does not match host " + host);
        }
        sslSocket.setTcpNoDelay(true);
        sslSocket.setKeepAlive(true);
        // Reads, including the one done through m.E, time out after 15 seconds with a
        // SocketTimeoutException.
        sslSocket.setSoTimeout(15000);
        // Stored only after verification succeeds, so on a fresh instance getSocket returns null
        // until a connection has passed the checks.
        vpnSslSocket = sslSocket;
        String[] protocolParts = protocol.split(":");
        System.out.println(host+"   "+protocolType);
        String transportProtocol = protocolParts[0];
        byte[] handshake = buildHandshake(userId, authToken, transportProtocol, vpnService);
        vpnService.protect(vpnSslSocket);
        vpnSslSocket.getOutputStream().write(handshake);
        InputStream vpnInputStream = vpnSslSocket.getInputStream();
        return m.E(vpnInputStream);
    }

    @Override
    public final Socket getSocket() {
        return vpnSslSocket;
    }
}
