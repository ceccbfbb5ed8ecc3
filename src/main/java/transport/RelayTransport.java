/*
 * Base for relay connections: subclasses open a socket to the relay and expose it through
 * getSocket. They share buildHandshake, which serialises session, account and device details as
 * JSON. It then Base64-encodes the JSON and ends it with a newline, so the relay receives a single
 * text line.
 */
package transport;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Base64;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import device.DeviceUtils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONObject;

import app.network.PrefUtils;

public abstract class RelayTransport {
    /**
     * Both subclasses use protocolType as the TCP port.
     */
    public abstract ResponseVO connect(int protocolType, String userId, String host, String authToken, String protocol) throws IOException, KeyManagementException, NoSuchAlgorithmException;
    public abstract Socket getSocket();

    public static byte[] buildHandshake(String userId, String authToken, String protocol, VoVpnService vpnService) {
        JSONObject handshake = new JSONObject();
        try {
            handshake.put("session", "a-" + System.currentTimeMillis());
            handshake.put("user", userId);
            SharedPreferences userPrefs = vpnService.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE);
            handshake.put("mail", userPrefs.getString("pref_emailid", ""));
            handshake.put("token", authToken);
            handshake.put("protocol", protocol);
            handshake.put("did", DeviceUtils.getDeviceId(vpnService));
            handshake.put("os", "ard");
            handshake.put("build", String.valueOf(64));
            handshake.put("d_brand", Build.BRAND);
            handshake.put("d_model", Build.MODEL);
            String deviceType = "android_mobile";
            UiModeManager uiModeManager = (UiModeManager) vpnService.getSystemService(Context.UI_MODE_SERVICE);
            // Device type starts as mobile and becomes TV in television UI mode. The Fire TV
            // feature check runs last and overrides both, so a Fire TV in TV mode reports
            // amazon_fire_tv.
            if(uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            {
                deviceType = "android_tv";
            }
            if(vpnService.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")){
                deviceType = "amazon_fire_tv";
            }
            handshake.put("d_type", deviceType);
            handshake.put("osv", Build.VERSION.RELEASE);
            handshake.put("regip", PrefUtils.getString(vpnService, "pref_last_nat"));
            handshake.put("loc", PrefUtils.getString(vpnService, "pref_user_country"));
            handshake.put("lreg", Locale.getDefault().getCountry());
        } catch (Exception e) {
            // Any failure is only printed; keys put before it stay, so a partial object is still
            // encoded and returned.
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 text free of line breaks, so the appended newline is the only
        // one.
        String encoded = Base64.encodeToString(handshake.toString().getBytes(), Base64.NO_WRAP);
        return (encoded + "\n").getBytes();
    }
}
