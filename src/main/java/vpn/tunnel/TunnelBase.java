/*
 * Holds the state shared by a tunnel: the relay's answer, the established VPN interface and its
 * streams, plus two static byte helpers. establishInterface() turns a relay response into a live
 * interface through VpnService.Builder and keeps the existing one when an equal response arrives
 * again. Subclasses then open tunInput/tunOutput on the interface, and TunnelCloser releases it.
 */
package vpn.tunnel;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

public abstract class TunnelBase {

    public final String sessionName;

    public ResponseVO relayInfo = null;
    public final VoVpnService service;

    public boolean connected = false;
    public ParcelFileDescriptor vpnInterface;
    public FileInputStream tunInput = null;
    public FileOutputStream tunOutput = null;


    /**
     * Four-byte frame header: the constant 22, the low byte of seq, then code as a big-endian
     * 16-bit value; seq 300 with code 2 gives 22, 44, 0, 2.
     */
    public static byte[] buildHeader(int seq, int code) {
        return new byte[]{(byte) 22, (byte) seq, (byte)(code >> 8), (byte) code};
    }

    /**
     * Rearranges the four 2-bit groups of each of the first size bytes in place. Bits 7-6 move to
     * 1-0, bits 1-0 move to 7-6, and bits 5-4 and 3-2 swap, so 0xC0 becomes 0x03.
     */
    public static void permuteBits(int size, byte[] data) {
        for (int i = 0; i < size; i++) {
            data[i] = (byte)(((data[i] & 192) >> 6) | ((data[i] & 12) << 2) |((data[i] & 48) >> 2) | ((data[i] & 3) << 6));
        }
    }

    public final void establishInterface(ResponseVO response) throws Exception {
        ResponseVO previous = this.relayInfo;
        this.relayInfo = response;

        // relayInfo is replaced before this test; the interface is rebuilt only when none exists
        // or the new response differs from the previous one by equals().
        if (this.vpnInterface == null || !response.equals(previous)) {
            VpnService.Builder builder = this.service.new Builder();

            // A single /32 address, and a route prefix length of 0 sends every destination of that
            // address family into the interface.
            builder.addAddress(response.getIpAddress(), 32);
            try {
                builder.addRoute(response.getRoute(), 0);
                builder.addDnsServer(response.getDns());
                builder.setMtu(response.getMtu());

            } catch (Exception e) {
                e.printStackTrace();
                throw new IllegalArgumentException("Bad parameter: ");
            }

            this.relayInfo = response;

            try {
                // The old interface is closed before the new one is established; when none exists
                // the call on null throws and is ignored.
                this.vpnInterface.close();
            } catch (Exception ignored) {
            }

            builder.setBlocking(true);

            // establish() returns null when the service has not been prepared for VPN, which the
            // check below turns into an exception.
            this.vpnInterface = builder.setSession(this.sessionName).establish();

            if (this.vpnInterface == null || this.vpnInterface.getFileDescriptor() == null) {
                throw new NullPointerException("Interface null");
            }

            this.relayInfo.toString();
            this.vpnInterface.getFileDescriptor().toString();

            if (!this.vpnInterface.getFileDescriptor().valid()) {
                throw new Exception("Failed to Establish");
            }
        }
    }

    public TunnelBase(VoVpnService service, String sessionName) {
        this.sessionName = sessionName;
        new InetSocketAddress(sessionName, 0);
        this.service = service;
    }


}
