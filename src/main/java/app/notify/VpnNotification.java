/*
 * Builds and shows the VPN service's ongoing foreground notification. The constructor prepares one
 * reused builder whose tap opens the main activity, and takes lock-screen visibility and priority
 * from stored preferences. showNotification sets the title and reads the priority again. On API 26
 * and above it also creates a channel whose importance comes from that priority, then starts the
 * service in the foreground with id 1.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.valtavo.newvpn.VPN.VoVpnService;
import com.valtavo.newvpn.ui.MainActivity;
import com.xcomplus.vpn.R;

import app.network.PrefUtils;

public final class VpnNotification {
    public Notification.Builder builder;
    public final PendingIntent contentIntent;
    public final VoVpnService vpnService;

    public VpnNotification(VoVpnService vpnService) {
        this.vpnService = vpnService;
        // API 31 and above uses a different PendingIntent flag value than older releases.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= 31 ? 67108864 : 134217728;
        this.contentIntent = PendingIntent.getActivity(vpnService, 0, new Intent(vpnService, MainActivity.class), pendingIntentFlags);
        this.builder = new Notification.Builder(this.vpnService);
        this.builder.setOngoing(true);
        this.builder.setContentIntent(this.contentIntent);
        this.builder.setOnlyAlertOnce(true);
        this.builder.setDefaults(0);
        this.builder.setSmallIcon(R.mipmap.ic_launcher);
        this.builder.setColor(-1);
        // A missing preference counts as true, which selects visibility 1. False selects -1.
        boolean notifyVisibility = PrefUtils.getPrefBoolean(vpnService, "notificationOnLockScreen", true);
        // Any exception while setting visibility or priority is ignored, and the builder keeps its
        // earlier settings.
        try {
            if (notifyVisibility) {
                this.builder.setVisibility(1);
            } else {
                this.builder.setVisibility(-1);
            }
            this.builder.setPriority(toPriority(PrefUtils.getPrefString(vpnService, "notificationPriority")));
        } catch (Exception e) {
        }
    }

    // Maps the stored priority preference to a notification priority value.
    public static int toPriority(String priority) {
        // Null, or any other string including one in different letter case, falls through to 0.
        // For example, max yields 2.
        if (priority != null) {
            switch (priority) {
                case "low":
                    return -1;
                case "max":
                    return 2;
                case "high":
                    return 1;
                default:
                    break;
            }
        }
        return 0;
    }

    // Maps a notification priority value to the matching channel importance.
    private static int toImportance(int priority) {
        // Takes the values toPriority produces: -1 gives low importance, 1 and 2 give high, and 0
        // or anything else gives default.
        switch (priority) {
            case Notification.PRIORITY_LOW:
                return NotificationManager.IMPORTANCE_LOW;
            case Notification.PRIORITY_HIGH:
            case Notification.PRIORITY_MAX:
                return NotificationManager.IMPORTANCE_HIGH;
            default:
                return NotificationManager.IMPORTANCE_DEFAULT;
        }
    }

    public final void showNotification(String title, boolean useChronometer) {
        this.builder.setContentTitle(title);
        this.builder.setContentText("");
        // The chronometer is only ever switched on here, so once set it stays on in the shared
        // builder for later calls.
        if (useChronometer) {
            this.builder.setUsesChronometer(true);
        }
        // Read again so that a preference changed since construction takes effect.
        this.builder.setPriority(toPriority(PrefUtils.getPrefString(this.vpnService, "notificationPriority")));
        NotificationManager notificationManager = (NotificationManager) this.vpnService.getSystemService("notification");
        // The channel is created with the same id on every call, and the builder is pointed at
        // that id before the notification is built.
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) this.vpnService.getSystemService("notification"))
                    .createNotificationChannel(new NotificationChannel("Vo-Vpn123", "Vo-Vpn12345",
                            toImportance(toPriority(PrefUtils.getPrefString(this.vpnService, "notificationPriority")))));
            this.builder.setChannelId("Vo-Vpn123");
            this.vpnService.startForeground(1, this.builder.build());
        } else {
            try {
                // Below API 26 the service goes to the foreground with no channel, and any
                // exception on this path is ignored.
                this.vpnService.startForeground(1, this.builder.build());
                this.builder.getNotification();
                throw null;
            } catch (Exception e) {
            }
        }
    }
}
