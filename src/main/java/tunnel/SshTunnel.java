/*
 * Keeps one process-wide SSH session in a static field. Each connectSession call disconnects a
 * still-connected earlier session and opens a new one to port 22 as user "codec" with the given
 * password. On any failure it tells the service to disconnect and broadcasts status 6000.
 */
package tunnel;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.valtavo.newvpn.VPN.VoVpnService;

import app.network.NetConfig;

public final class SshTunnel {
    public static final JSch jsch = new JSch();
    public static Session session = null;

    public static void connectSession(String password, String host, VoVpnService context) {
        try {
            Session existing = session;
            if (existing != null && existing.isConnected()) {
                session.disconnect();
            }
            Session created = jsch.getSession("codec", host, 22);
            // The field is assigned before connect, so after a failed connect it holds an
            // unconnected session that callers may still use.
            session = created;
            created.setPassword(password);
            session.setConfig("StrictHostKeyChecking", "no");
             // JSch timeouts are in milliseconds, so this is 50 minutes.
             session.setTimeout(3000000);
              session.connect();
        } catch (Exception e) {
            if (NetConfig.verbose) {
                e.toString();
            }
            context.disconnect2("internal");
            context.broadcastStatus(6000, "Cannot connect please try again!");
        }
    }
}
