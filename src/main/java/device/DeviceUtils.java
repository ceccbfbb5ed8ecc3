package device;

import android.content.Context;

import app.network.IpUtils;

/** The device id the relay handshake carries; the same id the rest of the app reports. */
public final class DeviceUtils {
    public static String getDeviceId(Context context) {
        return IpUtils.getDeviceId(context);
    }
}
