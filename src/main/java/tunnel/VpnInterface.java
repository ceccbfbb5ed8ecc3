package tunnel;

import com.valtavo.newvpn.VPN.VoVpnService;

/**
 * Base of the session path's connector and session: the relay host ("session"), its key and the
 * service. active is true while a session's tun interface is up.
 */
public abstract class VpnInterface {
    public static boolean active = false;

    public final int mode;
    public final VoVpnService service;
    public final VoVpnService service2;
    public final String session;
    public final byte[] sessionKey;

    public VpnInterface(int mode, VoVpnService service2, VoVpnService service, String session, byte[] key) {
        this.mode = mode;
        this.service2 = service2;
        this.service = service;
        this.session = session;
        this.sessionKey = key;
    }

    /** Reverses the order of the four bit pairs in each of the first size bytes; its own inverse. */
    public static void swapBitPairs(int size, byte[] data) {
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (((data[i] & 192) >> 6) | ((data[i] & 12) << 2) | ((data[i] & 48) >> 2) | ((data[i] & 3) << 6));
        }
    }
}
