package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.Collections;

import app.auth.ApiConfig;
import app.hilt.DeviceIdHelper;

/** Address helpers: connectivity, this device's public address and the VPN tunnel interface. */
public final class IpUtils {

    private IpUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** This device's address as the backend sees it, "" when the backend can't be reached. */
    public static String fetchPublicIp() {
        try {
            return get(ApiConfig.baseUrl + "ip").trim();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Stores the backend's details of this device's address under "pref_ip_details" and its
     * country code under "pref_user_country".
     */
    public static void refreshIpDetails(Context context) {
        try {
            String details = get(ApiConfig.baseUrl + "ipdetails");
            if (!NetUtils.isJson(details)) {
                return;
            }
            PrefUtils.setPrefString(context, "pref_ip_details", details);
            String country = new JSONObject(details).optString("countryCode", "");
            if (!country.isEmpty()) {
                PrefUtils.setPrefString(context, "pref_user_country", country);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getDeviceId(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }

    /** The IPv4 address of the VPN tunnel interface, "" while there is none. */
    public static String getTunnelInterfaceName() {
        NetworkInterface tunnel = tunnelInterface();
        if (tunnel != null) {
            for (InetAddress address : Collections.list(tunnel.getInetAddresses())) {
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }

    public static boolean isVpnActive() {
        return tunnelInterface() != null;
    }

    /**
     * Stand-in for the app's string encoding of the settings that the remote config delivers:
     * encodes nothing and hands the text on as it is.
     */
    public static String convert(int mode, String text) {
        return text;
    }

    /**
     * Stand-in for the decoder of the app's hidden backend addresses: decodes nothing and answers
     * the configured backend (NetConfig.BASE_URL) instead.
     */
    public static String transform(int mode, String text) {
        return NetConfig.BASE_URL;
    }

    private static NetworkInterface tunnelInterface() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                if (networkInterface.isUp() && (name.startsWith("tun") || name.startsWith("ppp"))) {
                    return networkInterface;
                }
            }
        } catch (SocketException | NullPointerException e) {
            return null;
        }
        return null;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
