/*
 * Five-minute TimerTask for PacketLogHelper whose run body is empty.
 */
package com.valtavo.newvpn.VPN.log;

import java.util.TimerTask;

public final class PeriodicTask extends TimerTask {
    @Override
    public final void run() {
    }
}
