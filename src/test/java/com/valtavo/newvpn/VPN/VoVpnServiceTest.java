package com.valtavo.newvpn.VPN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;


import app.hilt.VpnProcessIface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import relayserver.RelayServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VoVpnServiceTest.ShadowTunBuilder.class)
public class VoVpnServiceTest {

    /**
     * The tun device stand-in: a file the test fills with packets; the service writes its answers
     * after them. Address checks use an Android-only InetAddress method, so they are taken as given.
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowTunBuilder {
        public static File tun;
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    RelayServer relay;

    @After
    public void stopRelay() throws Exception {
        relay.stop();
    }

    public static byte[] udpPacket() {
        return new byte[]{0x45, 0, 0, 28, 0, 1, 0, 0, 64, 17, 0, 0, 10, 8, 0, 2, 10, 8, 0, 1,
                (byte) 0x9c, 0x40, 0, 53, 0, 8, 0, 0};
    }

    static void await(String what, java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(what, condition.getAsBoolean());
    }

    /** Connects as the app does, checks one packet each way, the notification and the disconnect. */
    VoVpnService connectRelayAndDisconnect(String network, String scheme) throws Exception {
        relay = new RelayServer("313alice", "relay-key", 0).start();
        ShadowTunBuilder.tun = File.createTempFile("tun", ".bin");
        ShadowTunBuilder.tun.deleteOnExit();
        byte[] packet = udpPacket();
        Files.write(ShadowTunBuilder.tun.toPath(), packet);

        Context app = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra("code", -1));
            }
        }, new IntentFilter("com.xcomplus.vpnconnectionReceiver"), Context.RECEIVER_NOT_EXPORTED);

        VoVpnService service = Robolectric.buildService(VoVpnService.class).create().get();
        VpnProcessIface vpn = VpnProcessIface.Stub.asInterface(service.onBind(new Intent(app, VoVpnService.class)));
        // As ConnectVpnTask calls it: pin, relay host, key, server list, network, fip, relay url, ping host, flag.
        vpn.connect("313alice", "127.0.0.1", "relay-key", scheme + relay.port(), network, "", "", "127.0.0.1", false);

        await("connected", () -> vpn.isConnected() && codes.contains(200));
        await("packet relayed back to tun", () -> ShadowTunBuilder.tun.length() >= 2L * packet.length);
        byte[] tun = Files.readAllBytes(ShadowTunBuilder.tun.toPath());
        byte[] answer = Arrays.copyOfRange(tun, packet.length, 2 * packet.length);
        assertEquals(1, relay.packetsRelayed);
        // The answer comes from 10.8.0.1:53 to 10.8.0.2:40000.
        assertEquals("10.8.0.1:53->10.8.0.2:40000", (answer[12] & 255) + "." + answer[13] + "." + answer[14] + "." + answer[15]
                + ":" + (((answer[20] & 255) << 8) | (answer[21] & 255)) + "->" + answer[16] + "." + answer[17] + "." + answer[18] + "." + answer[19]
                + ":" + (((answer[22] & 255) << 8) | (answer[23] & 255)));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = org.robolectric.Shadows.shadowOf(nm).getNotification(1);
        assertEquals("Connected", shown.extras.getString(Notification.EXTRA_TITLE));

        vpn.disconnect();
        await("relay told of the disconnect", () -> relay.disconnects >= 1);
        // The service's own teardown goes on after the relay is told, on the disconnect thread.
        await("service reports disconnected", () -> !vpn.isConnected());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        await("wake lock released", () -> lock == null || !lock.isHeld());
        return service;
    }

    @Test
    public void relayPathConnectsRelaysBothWaysAndDisconnects() throws Exception {
        connectRelayAndDisconnect("jvpn", "tcp:");
    }

    @Test
    public void sessionPathConnectsRelaysBothWaysAndDisconnects() throws Exception {
        connectRelayAndDisconnect("vpn", "tp:");
    }

    @Test
    public void wrongKeyIsRefusedAndReported() throws Exception {
        relay = new RelayServer("313alice", "relay-key", 0).start();
        ShadowTunBuilder.tun = File.createTempFile("tun", ".bin");
        ShadowTunBuilder.tun.deleteOnExit();
        Context app = RuntimeEnvironment.getApplication();
        List<Integer> messages = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getIntExtra("code", -1));
            }
        }, new IntentFilter("com.xcomplus.vpnmessageReciver"), Context.RECEIVER_NOT_EXPORTED);
        VoVpnService service = Robolectric.buildService(VoVpnService.class).create().get();
        VpnProcessIface vpn = VpnProcessIface.Stub.asInterface(service.onBind(new Intent(app, VoVpnService.class)));
        vpn.connect("313alice", "127.0.0.1", "wrong", "tcp:" + relay.port(), "jvpn", "", "", "127.0.0.1", false);
        await("refusal reported", () -> messages.contains(401));
        assertFalse(vpn.isConnected());
        assertEquals(0, relay.clientsSignedIn);
    }
}
