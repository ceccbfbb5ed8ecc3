/*
 * Turns tunnel callbacks into broadcasts limited to this app's package. Connection state 1 sends
 * code 200 and shows a "Connected" notification. Any other state sends code 500 and stops the
 * foreground service. Messages carry their code and text, and a disconnect action also stops the
 * foreground service.
 */
package tunnel;

import android.content.Intent;

import com.valtavo.newvpn.VPN.VoVpnService;

import vpn.tunnel.StateListener;
import app.network.NetConfig;

public final class StateBroadcaster implements StateListener {
    public final VoVpnService service;

    public StateBroadcaster(VoVpnService service) {
        this.service = service;
    }

    @Override 
    public void onConnectionState(int state) {
        // Printed to standard output whether or not verbose logging is on.
        System.out.println("connections state  ".concat(com.jcraft.jsch.a_2.stateName(state)));
        com.jcraft.jsch.a_2.stateExtra(state);
        Intent intent = new Intent();
        intent.setAction("com.xcomplus.vpnconnectionReceiver");
        intent.putExtra("state", com.jcraft.jsch.a_2.stateExtra(state));
        if (state == 1) {
            intent.putExtra("code", 200);

            service.statusNotifier.showNotification("Connected",true);
        } else {
            intent.putExtra("code", 500);
            service.stopForegroundService();
        }
        // setPackage limits delivery to receivers inside this application.
        intent.setPackage(service.getApplicationContext().getPackageName());
        service.sendBroadcast(intent);
    }

    @Override 
    public void onMessage(int code, String action, String message) {
        Intent intent = new Intent();
        intent.setAction("com.xcomplus.vpnmessageReciver");
        intent.putExtra("code", code);
        intent.putExtra("message", message);
        // equals is called on action, so a null action throws before the broadcast is sent.
        if (action.equals(NetConfig.ConnectionAction.disconnect)) {
            this.service.stopForegroundService();
        }
        intent.setPackage(service.getApplicationContext().getPackageName());
        service.sendBroadcast(intent);
    }
}
