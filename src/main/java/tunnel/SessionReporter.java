/*
 * Builds a session report for a connect or disconnect event and hands it to ReportSender. run
 * gathers account and device details from shared preferences, Build and the default locale. It
 * adds session fields from TunnelSession such as ip, user, connectionId and the first endpoint's
 * port, plus a start or end timestamp chosen by reason. Any failure while building or sending is
 * printed and the report is dropped.
 */
package tunnel;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import com.valtavo.newvpn.VPN.VoVpnService;

import app.network.PrefUtils;
import util.ReportSender;
import app.hilt.DeviceIdHelper;

import java.util.HashMap;
import java.util.Locale;

public final class SessionReporter implements Runnable {
    public final TunnelSession connection;
    public final String reason;
    public final String message;

    public SessionReporter(TunnelSession connection, String reason, String message) {
        this.connection = connection;
        this.reason = reason;
        this.message = message;
    }

    @Override
    public final void run() {
        String reason = this.reason;
        TunnelSession connection = this.connection;
        Context context = null;
        try {
            context = connection.service2;
            Context context2 = connection.context;
            VoVpnService vpnService = connection.service2;
            try {
                SharedPreferences prefUser = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
                HashMap<String, Object> values = new HashMap<>();
                String sessionId = PrefUtils.getPrefString(vpnService, "pref_session_id");
                // emailid falls back to the string false when the preference is missing.
                String emailId = prefUser.getString("pref_emailid", "false");
                values.put("emailid", emailId);
                values.put("ip", connection.ip);
                values.put("did", DeviceIdHelper.getDeviceId(vpnService));
                values.put("prefix", "313");
                values.put("sessionID", sessionId);
                values.put("reason", reason);
                values.put("message", message);
                values.put("user", connection.user);
                values.put("connectionId", connection.connectionId);
                values.put("os", "ard");
                values.put("build", String.valueOf(64));
                values.put("d_brand", Build.BRAND);
                values.put("d_model", Build.MODEL);
                // A television UI mode gives android_tv, any other mode gives android_mobile, and
                // the fire_tv system feature checked next overrides both.
                String DEVICE = (((UiModeManager) context2.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) ? "android_mobile" : "android_tv";
                String deviceType = (context2.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")) ? "amazon_fire_tv" : DEVICE;
                values.put("d_type", deviceType);
                values.put("osv", Build.VERSION.RELEASE);
                String ip = PrefUtils.getPrefString(vpnService, "pref_last_nat");
                values.put("regip", ip);
                String country = PrefUtils.getPrefString(vpnService, "pref_user_country");
                values.put("loc", country);
                String countryCode = Locale.getDefault().getCountry();
                values.put("lreg", countryCode);
                if (reason.equals("connected")) {
                    values.put("retry", false);
                }
                try {
                    // endpoints are written as "scheme:port"
                    String endpoint = connection.endpoints[0];
                    // If the endpoint has no colon, the index lookup throws and the report simply
                    // leaves out port.
                    String[] endpointParts = endpoint.split(":");
                    String portStr = endpointParts[1];
                    values.put("port", portStr);
                } catch (Exception ignored) {
                }
                // Only the exact reason connected gets retry false and a start_time; every other
                // reason gets end_time instead. A null reason throws at the first equals call, so
                // no report is sent.
                if (reason.equals("connected")) {
                    values.put("retry", false);
                    long startTime = System.currentTimeMillis();
                    values.put("start_time", startTime);
                } else {
                    long endTime = System.currentTimeMillis();
                    values.put("end_time", endTime);
                }
                new ReportSender(context2).send(values);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
