package androidx.room;

import android.util.Base64;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * App-wide state the shrunk code keeps under this name (the ad switches and the native ad on
 * show), and the reading of the relay's answer to the handshake.
 */
public final class m {
    /** The native ad on show; replaced (and the old one destroyed) when a new one loads. */
    public static NativeAd shownNativeAd;
    /** Full-screen ads are switched on ("is_fad_enabled"). */
    public static boolean fullScreenAdsEnabled;
    /** Ads are switched on ("is_ad_enabled"). */
    public static boolean adsEnabled;

    private m() {
    }

    /**
     * Reads the relay's answer: one line, framed like the handshake (Base64 of a JSON object, then
     * a newline); a line that is plain JSON is read as it is.
     */
    public static ResponseVO E(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            throw new IOException("the relay closed the connection before answering");
        }
        String text = line.toString(StandardCharsets.UTF_8.name()).trim();
        String json = text.startsWith("{") ? text : new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, ResponseVO.class);
    }
}
