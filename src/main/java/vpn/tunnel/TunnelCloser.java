/*
 * Closes a tunnel's VPN interface on its own thread and clears the field, so later code sees no
 * interface.
 */
package vpn.tunnel;

import android.os.ParcelFileDescriptor;

public final class TunnelCloser extends Thread {
    public final TunnelBase base;

    public TunnelCloser(TunnelBase base) {
        this.base = base;
    }

    @Override
    public final void run() {
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.base.vpnInterface;

            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }

            // Skipped when close() throws, so the field then still holds the descriptor.
            this.base.vpnInterface = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
