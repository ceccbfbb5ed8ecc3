/*
 * Builds one status report about a relay tunnel and sends it away from the calling thread. run()
 * gathers values from the tunnel, its credentials, stored preferences and the device. It puts them
 * into a key/value map and hands the map to ReportSender. VpnRelayTunnel starts one on a new
 * thread after a successful connect, and another five seconds after disconnect(). Every exception
 * is caught and printed, so a failed report never reaches the thread that started it.
 */
package vpn.tunnel;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayCredentials;

import app.network.PrefUtils;
import util.ReportSender;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ConnectionReporter implements Runnable {

    /**
     * Status name; "connected" selects the start_time branch in run(), and any other value gets
     * end_time instead.
     */
    public final String event;
    public final String detail;
    public final VpnRelayTunnel tunnel;



    /**
     * Only stores the three values; nothing is read from the tunnel until run() executes.
     */
    public ConnectionReporter(VpnRelayTunnel tunnel, String event, String detail) {
        this.tunnel = tunnel;
        this.event = event;
        this.detail = detail;


    }

    @Override
    public final void run() {
        try {

            // A null tunnel fails here, outside the inner try, and is caught by the outer handler.
            VoVpnService service = this.tunnel.service;
            RelayCredentials config = this.tunnel.config;
            VpnRelayTunnel tunnel = this.tunnel;
            VoVpnService context = tunnel.service;
            try {
                // Get user account info
                SharedPreferences prefs = context.getSharedPreferences("user_acc_pref", 0);
                // Build payload
                Map<String, Object> params = new HashMap<>();

                String sessionId = PrefUtils.getPrefString(context, "pref_session_id");
                // A missing stored email is sent as the literal string "false", not as null or
                // empty.
                params.put("emailid", prefs.getString("pref_emailid", "false"));
                params.put("ip", tunnel.sessionName);
                params.put("did", config.deviceId);
                params.put("prefix", "313");
                params.put("sessionID", sessionId);
                params.put("message", event);
                params.put("reason", detail);
                params.put("username", config.username);
                params.put("connectionId", tunnel.connectionId);
                params.put("os", "ard");
                params.put("build", String.valueOf(64));
                params.put("d_brand", android.os.Build.BRAND);
                params.put("d_model", android.os.Build.MODEL);
                String deviceType;
                // TV UI mode gives "android_tv" and anything else gives "android_mobile"; the Fire
                // TV feature check runs afterwards and overrides either, so a Fire TV in TV mode
                // reports "amazon_fire_tv".
                UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
                boolean isTv = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
                if (isTv) {
                    deviceType = "android_tv";
                } else {
                    deviceType = "android_mobile";
                }
                if (context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) {
                    deviceType = "amazon_fire_tv";
                }
                params.put("d_type", deviceType);

                params.put("osv", android.os.Build.VERSION.RELEASE);
                params.put("regip", PrefUtils.getPrefString(context, "pref_last_nat"));
                params.put("loc", PrefUtils.getPrefString(context, "pref_user_country"));
                params.put("lreg", Locale.getDefault().getCountry());


                // The event is compared as given, so a null event throws here, lands in the inner
                // catch, and no report is sent.
                if (event.equals("connected")) {
                    params.put("retry", Boolean.valueOf(false));
                    params.put("start_time", System.currentTimeMillis());
                } else {
                    params.put("end_time", System.currentTimeMillis());
                }

                try {
                    // Takes the last part of config.server, which holds the port.
                    String[] serverParts = config.server.split(":");
                    // For example "udp:vpn:1194" gives 1194; a non-numeric last part only leaves
                    // "port" out of the map and the report is still sent.
                    params.put("port", Integer.parseInt(serverParts[serverParts.length - 1]));
                } catch (Exception e) {
                    // Ignore port parsing errors
                }

                // Send report
                new ReportSender(service).send(params);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
