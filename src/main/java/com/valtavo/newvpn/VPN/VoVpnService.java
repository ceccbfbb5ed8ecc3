/*
 * Runs an Android VPN service whose binder starts a session in one of two ways: for network "vpn"
 * a ConnectTask runs on connectingThread, and for any other value RelayCredentials are filled in
 * and a VpnRelayTunnel runs on connectThread. The no-argument connect() rebuilds a TunnelConnector
 * from details saved in ConnectionStore, and retryConnect chains disconnect2 and connect for up to
 * three attempts. Binder calls and background threads share and overwrite the fields for threads,
 * session objects, disconnectReason and skipNextConnect. disconnect2 tears down both paths,
 * records the reason in preferences, broadcasts a status code and stops the foreground
 * notification. broadcastStatus holds a partial wake lock from code 200 until a closing code.
 */
package com.valtavo.newvpn.VPN;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import app.hilt.BoolConstants;
import app.hilt.VpnProcessIface;
import app.network.IpUtils;
import app.network.NetConfig;
import app.notify.TrafficFormatter;
import app.notify.VpnNotification;
import app.norlelix.ConnectionStore;

import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayCredentials;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;

import org.json.JSONObject;

import tunnel.ConnectTask;
import tunnel.InterfaceCloser;
import tunnel.SshTunnel;
import tunnel.StateBroadcaster;
import tunnel.TunnelConnector;
import tunnel.TunnelSession;
import tunnel.VpnInterface;

import vpn.tunnel.TunnelCloser;
import vpn.tunnel.VpnRelayTunnel;

public class VoVpnService extends android.net.VpnService {


    /**
     * Static, so the count outlives the service instance; retryConnect only tries again while it
     * is below 3, and setKillSwitch resets it to 0.
     */
    public static int retryCount = 0;
    public String serverIp;
    public VpnNotification statusNotifier;
    public byte[] serverKey;
    public ConnectionStore configStore;

    public Thread connectThread;
    public TunnelConnector tunnelSession;
    /**
     * When skipNextConnect is true, connect() clears it and starts nothing, and broadcastStatus
     * leaves the notification and wake lock alone; disconnect2 and setKillSwitch reset it to
     * false.
     */
    public boolean reconnecting = false, skipNextConnect = false;
    public PowerManager.WakeLock wakeLock;
    public final int wakeLockType = PowerManager.PARTIAL_WAKE_LOCK;
    /**
     * The value "user" silences every broadcastStatus call until a connect call resets this to
     * empty.
     */
    public String disconnectReason;
    /**
     * Run on connectThread by connect() when non-null, sent a disconnect and closed by
     * disconnect2, then set back to null there.
     */
    public TunnelSession tunnelCore = null;
    /**
     * Holds the client for non-"vpn" modes; isConnected reads its connected flag when the mode is
     * neither "vpn" nor "vpnpf".
     */
    public VpnRelayTunnel relayClient = null;
    /**
     * Runs the ConnectTask for "vpn" mode; connect() and disconnect2 interrupt it.
     */
    public Thread connectingThread = null;
    /**
     * Holds the network argument from the binder connect; "vpn" and "vpnpf" make isConnected
     * report VpnInterface.active.
     */
    public String connectionMode = "vpn";


    public boolean useRelayFlag = false;
    /** When set, the session path queues each packet it forwards for the packet log. */
    public boolean capturePackets = false;

    /** The binder the process interface's Stub casts itself to; it reaches this service. */
    public abstract class ServiceBinder extends VpnProcessIface.Stub {
        /**
         * Lets a holder of the binder reach the outer service instance.
         */
        public final VoVpnService service = VoVpnService.this;
    }

    public VoVpnService() {
        new Handler();
        // Network state receiver; created here but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                /*Detect current network state*/
                NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
                // With any active network nothing happens; only the no-network case can trigger a
                // disconnect.
                if (activeNetwork != null) {
                    switch (activeNetwork.getType()) {
                        case ConnectivityManager.TYPE_WIFI: {
                        } break;
                        default: { }
                    }
                } else {
                    // disconnect VPN
                    if (configStore == null) {
                        // configStore may not exist yet, so it is built from the receiver's
                        // context.
                        configStore = new ConnectionStore(context);
                    }
                    boolean vpnRunning = configStore.isConnected();
                    if (vpnRunning) {
                        try {
                            // Failures in teardown are ignored so the stored connected flag is
                            // still cleared below.
                            disconnect2("internal");
                        } catch (Exception ignored) {
                        }
                        configStore.setConnected(0);
                    }
                }
            }
        };
        disconnectReason = "";
    }

    /**
     * Returned from onBind to every binding client.
     */
    public final VpnProcessIface.Stub binder = new ServiceBinder() {
        @Override
        public boolean isConnected() {
            if (connectionMode.equals("vpn") || connectionMode.equals("vpnpf")) {
                return VpnInterface.active;
            } else if (relayClient != null) {
                System.out.println("Vpn state" + relayClient.connected);
                return relayClient.connected;
            } else {
                return false;
            }

        }

        @Override
        public void connect(String pin, String passedServerIp, String key, String list, String network, String adId, String token, String model, boolean enableKillSwitch) {
            disconnectReason = "";
            connectionMode = network;
            serverIp = passedServerIp;
            // Converted with the platform default charset.
            serverKey = key.getBytes();
            // The list is split on commas, so "a,b" gives ["a","b"] and an empty string gives one
            // empty element.
            String[] servers = list.split(",");
            statusNotifier = new VpnNotification(VoVpnService.this);
            // Only the exact value "vpn" takes the ConnectTask path; "vpnpf" and every other value
            // go to the relay path.
            if (network.equals("vpn")) {
                connectingThread = new Thread(new ConnectTask(VoVpnService.this, servers, pin, model));
                connectingThread.start();
                statusNotifier.showNotification("Connecting...", false);
            } else {
                // pass data to connection class for making connection.

                final RelayCredentials relayCredentials = new RelayCredentials();
                relayCredentials.sessionName = passedServerIp;
                relayCredentials.host = passedServerIp;
                relayCredentials.username = pin;
                relayCredentials.region = adId;
                relayCredentials.baseUrl = token;
                relayCredentials.server = list;
                relayCredentials.type = network;
                relayCredentials.useRelay = true;
                relayCredentials.secret = key;
                relayCredentials.secure = enableKillSwitch;
                relayCredentials.deviceId = IpUtils.getDeviceId(getApplicationContext());
                relayClient = new VpnRelayTunnel(VoVpnService.this, relayCredentials);
                relayClient.listener = new StateBroadcaster(VoVpnService.this);
                // The previous relay thread is signalled to stop before its reference is replaced
                // by the new one.
                if (connectThread != null) {
                    connectThread.interrupt();
                }
                connectThread = new Thread(relayClient, "Xcom-Thread");
                connectThread.start();
                statusNotifier.showNotification("Connecting...", false);
            }
        }

        @Override
        public void disconnect() {
            // disconnect2 runs on a new thread so the binder call returns without waiting for
            // teardown.
            final Thread background = new Thread(new Runnable() {
                public void run() {
                    disconnect2("user");
                }
            });
            background.start();
        }

        @Override
        public void setKillSwitch(boolean flag) {
            // Retry state is reset so this connection starts with all three retries available.
            retryCount = 0;
            reconnecting = false;
            skipNextConnect = false;
            useRelayFlag = flag;
            // Starts the stored connection only while no VPN interface is active; otherwise it
            // reports code 502.
            if (!VpnInterface.active) {
                VoVpnService.this.connect();
            } else {
                broadcastStatus(502, "Already Connected");
            }
        }


        @Override
        public String getVpnProfile() {
            // Returns the last server address set by either connect method, or null if neither has
            // run.
            return serverIp;
        }
    };


    /**
     * Reconnects from the details saved in ConnectionStore and always forces "vpn" mode; nothing
     * happens unless both "ip" and "key" are stored.
     */
    public final void connect() {
        disconnectReason = "";
        connectionMode = "vpn";
        try {
            if (connectingThread != null) {
                connectingThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This local variable shadows the configStore field, which stays unchanged here.
        final ConnectionStore configStore = new ConnectionStore(VoVpnService.this);
        HashMap details = configStore.getDetails();
        if (details.containsKey("ip") && details.containsKey("key")) {
            String[] tempServers;
            serverIp = ((String) details.get("ip")).split(":")[0];
            serverKey = new byte[32];
            serverKey = ((String) details.get("key")).trim().getBytes();
            // The optional pingIp falls back to the server address when it is absent.
            String pingTarget = (String) details.get("pingIp");
            if (pingTarget == null) {
                pingTarget = serverIp;
            }
            String servers = configStore.getNetwork();
            tempServers = servers.split(",");

            TrafficFormatter formatter = new TrafficFormatter(VoVpnService.this);
            statusNotifier = new VpnNotification(VoVpnService.this);
            String apikey = configStore.getPin();
            SharedPreferences appSettings = VoVpnService.this.getSharedPreferences("pref_vpn", 4);
            JSONObject settings = new JSONObject();

            if (NetConfig.verbose) {
                Arrays.toString(tempServers);
            }

            // A set skipNextConnect is consumed here: this call only clears it.
            if (!skipNextConnect) {
                String finalPingTarget = pingTarget;
                String finalApikey = apikey;
                String[] finalTempServers = tempServers;
                final Thread background = new Thread(new Runnable() {
                    public void run() {
                        String sessionPin = finalApikey;
                        // The connector is built on the background thread from final copies of the
                        // locals; connectThread is started only if tunnelCore is non-null at that
                        // moment.
                        tunnelSession = new TunnelConnector(serverIp, serverKey, VoVpnService.this,
                                VoVpnService.this, finalTempServers, sessionPin, finalPingTarget);
                        if (connectThread != null) {
                            connectThread.interrupt();
                        }
                        if (tunnelCore != null) {
                            connectThread = new Thread(tunnelCore, "Vo-Vpn-Thread");
                            connectThread.start();
                        }
                    }
                });
                background.start();
                statusNotifier.showNotification("Connecting...", false);
            } else {
                skipNextConnect = false;
            }
        }
    }

    /**
     * Sets the reason first so the broadcastStatus calls below see it (with "user" they send
     * nothing), then stops threads and sessions, writes preferences, closes interfaces, drops the
     * wake lock, clears the stored state and stops the foreground notification.
     */
    public final void disconnect2(String disconnectFrom) {
        disconnectReason = disconnectFrom;
        if (tunnelSession != null) {
            tunnelSession.stopped = true;
        }
        skipNextConnect = false;
        if (connectingThread != null) {
            connectingThread.interrupt();
        }
        if (connectThread != null) {
            connectThread.interrupt();
        }
        // Either session may be null; the exception is caught, so each teardown step runs whether
        // or not the previous one succeeded.
        try {
            tunnelCore.sendDisconnect(disconnectFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            relayClient.disconnect(disconnectFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject json = new JSONObject();
        SharedPreferences appSettings = null;

        try {
            json.put("Disconnect_from", disconnectFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Mode 4 is Context.MODE_MULTI_PROCESS.
            appSettings = getSharedPreferences("user_acc_pref", 4);
            SharedPreferences.Editor prefEditor = appSettings.edit();
            /*Update disconnect */
            if (disconnectFrom.equals("reconnect") || disconnectFrom.equals("user")) {
                prefEditor.putBoolean("is_idle_disconnect", false);
            } else {
                System.out.println("update disconnect state" + disconnectFrom);
                if (disconnectFrom.equals("internal")) {
                    broadcastStatus(500, "VPN closed successfully.");
                    prefEditor.putBoolean("is_idle_disconnect", true);
                } else if (disconnectFrom.startsWith("timeout")) {
                    broadcastStatus(6003, "Failed to connect , Please try again");
                } else if (disconnectFrom.equals("No Connection")) {
                    broadcastStatus(6005, "VPN connection disconnected.");
                    prefEditor.putBoolean("is_idle_disconnect", true);
                } else if (disconnectFrom.equals("Closed by another connection")) {
                    broadcastStatus(6005, "VPN disconnected by another connection.");
                    prefEditor.putBoolean("is_idle_disconnect", true);
                } else {
                    broadcastStatus(6002, "VPN closed successfully.");
                    prefEditor.putBoolean("is_idle_disconnect", true);
                }

            }
            prefEditor.commit();
        } catch (Exception e) {
            // If preferences fail, a closed status is still broadcast.
            broadcastStatus(6002, "VPN closed successfully.");
            e.printStackTrace();
        }

        try {
            TunnelSession closingSession = tunnelCore;
            // Throws when no session exists, so VpnInterface.active is only cleared and a closer
            // only started for a real session.
            Objects.requireNonNull(closingSession);
            // Cleared before the closer thread runs, so isConnected reports false at once.
            VpnInterface.active = false;
            System.out.println("Closing interface called");
            new InterfaceCloser(closingSession).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            VpnRelayTunnel closingRelay = relayClient;
            Objects.requireNonNull(closingRelay);
            new TunnelCloser(closingRelay).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fields are nulled only after the closers have taken their own references.
        relayClient = null;
        tunnelCore = null;
        // The store is cleared on its own thread, and this replaces the configStore field.
        final Thread closeConnection = new Thread(new Runnable() {
            public void run() {
                configStore = new ConnectionStore(getApplicationContext());
                configStore.setConnected(0);
            }
        });
        closeConnection.start();
        stopForegroundService();
    }

    /**
     * Blocks the calling thread for 3 s and then retries; with counts 0, 1 and 2 it reconnects,
     * and at 3 it broadcasts 6000 instead.
     */
    public final void retryConnect() {
        if (retryCount < 3) {
            reconnecting = true;
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The reason "reconnect" clears the idle flag without a status broadcast before
            // connect() reloads the saved details.
            disconnect2("reconnect");
            connect();
            // Incremented after connect(), so the counter records attempts already made.
            retryCount++;
        } else {
            broadcastStatus(6000, "Failed to connect , Please try again");
        }
    }


    public final void broadcastStatus(int code, String reason) {
        Intent intent = new Intent();
        intent.setAction("com.xcomplus.vpnconnectionReceiver");
        intent.putExtra("reason", reason);
        intent.putExtra("code", code);
        // With skipNextConnect set, the notification and wake lock are untouched but the intent is
        // still broadcast.
        if (!skipNextConnect) {
            if (code == 200) {
                // Requires statusNotifier to have been created by one of the connect methods.
                statusNotifier.showNotification("Connected", true);
                try {
                    if (wakeLock == null) {
                        //1 represents PARTIAL_WAKE_LOCK
                        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                        wakeLock = powerManager.newWakeLock(wakeLockType, "app:xcomvpnservice");
                        // Not reference-counted, so one release frees it however many times it was
                        // acquired.
                        wakeLock.setReferenceCounted(false);
                        wakeLock.acquire();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code == 500 || code == 6002 || code == 6003) {
                try {
                    // The field is nulled only when the lock was actually held.
                    if (wakeLock != null) {
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                            wakeLock = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        if (!disconnectReason.equals("user")){
            sendBroadcast(intent);
        }
    }


    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onCreate() {
        NetConfig.verbose = BoolConstants.FALSE_FLAG;
        super.onCreate();
        Timer trafficTimer = new Timer();
        trafficTimer.cancel();
    }

    @Override
    public final void onDestroy() {
        if (connectThread != null) {
            connectThread.interrupt();
        }
    }

    public final void stopForegroundService() {
        try {
            // stopSelf(int) stops the service only if 12345 matches the most recent start id.
            stopForeground(true);
            stopForeground(false);
            stopSelf(12345);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(12345);
        } catch (Exception e) {
            if (NetConfig.verbose) {
                e.getMessage();
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NetConfig.verbose = BoolConstants.FALSE_FLAG;
        getPackageName();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Reads the stored state; if it says connected but IpUtils finds no active VPN, the
        // session is restarted from the saved details.
        configStore = new ConnectionStore(this);
        boolean vpnRunning = configStore.isConnected();
        try {
            if (SshTunnel.session != null) {
                SshTunnel.session.disconnect();
            }
        } catch (Exception e) {
        }
        try {
            if (vpnRunning) {
                if (!IpUtils.isVpnActive()) {
                    connect();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onTaskRemoved(rootIntent);
    }

}
