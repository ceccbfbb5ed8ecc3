/*
 * Runnable that builds a TunnelConnector, whose constructor performs the connection handshake on
 * this thread, then interrupts any earlier tunnel thread and starts a new thread running the
 * service's tunnelCore if one exists.
 */
package tunnel;

import com.valtavo.newvpn.VPN.VoVpnService;

public final class ConnectTask implements Runnable {
    public final VoVpnService service;
    public final String[] servers;
    public final String token;
    public final String clientId;

    public ConnectTask(VoVpnService service, String[] servers, String token, String clientId) {
        this.service = service;
        this.servers = servers;
        this.token = token;
        this.clientId = clientId;
    }

    @Override
    public void run() {
        VoVpnService service = this.service;
        // Constructing the connector runs connect() synchronously; on success it stores a new
        // TunnelCore on service.tunnelCore, which the steps below start.
        service.tunnelSession = new TunnelConnector(service.serverIp, service.serverKey, service, service, this.servers, this.token, this.clientId);
        Thread activeThread = service.connectThread;
        if (activeThread != null) {
            activeThread.interrupt();
        }
        // After repeated failures the connector sets tunnelCore to null, so no thread is started.
        // The old thread was already interrupted above.
        if (service.tunnelCore == null) {
            return;
        }
        Thread thread = new Thread(service.tunnelCore, "Vo-Vpn-Thread");
        service.connectThread = thread;
        thread.start();
    }
}
