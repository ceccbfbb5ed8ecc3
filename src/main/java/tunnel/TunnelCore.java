package tunnel;

import com.valtavo.newvpn.VPN.VoVpnService;

import org.json.JSONObject;

/** The session the connector builds: connects the endpoints, brings up tun and starts the readers. */
public final class TunnelCore extends TunnelSession {
    public TunnelCore(String session, VoVpnService service, byte[] key, VoVpnService service3, String token,
                      String[] up, String[] down, int upCount, int downCount, JSONObject params, String clientId) {
        super(session, service, key, service3, token, up, down, upCount, downCount, params, clientId);
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < primaryCount; i++) {
                connectEndpoint(endpoints[i], i, true);
            }
            for (int i = 0; i < secondaryCount; i++) {
                connectEndpoint(fallbackEndpoints[i], i, false);
            }
            establish();
            VpnInterface.active = true;
            deviceInfo = app.network.IpUtils.getTunnelInterfaceName();
            for (int i = 0; i < primaryCount; i++) {
                startWorker(i, retryLimit, false);
                if (endpoints[0].startsWith("udp") || endpoints[0].startsWith("dns")) {
                    break;
                }
            }
            new PacketReader(this).start();
            context.broadcastStatus(200, "Connected");
            new Thread(new SessionReporter(this, "connected", "Vpn connected Successfully")).start();
        } catch (Exception e) {
            e.printStackTrace();
            VpnInterface.active = false;
            closeAll();
            context.stopForegroundService();
            context.broadcastStatus(6000, "Failed to connect VPN server, Try again");
        }
    }
}
