/*
 * Keeps three shared rate slots for upload, download and total traffic, plus a static context.
 * Constructing an instance stores the context, then runs the speed formatter on each slot with a
 * speed of zero.
 */
package app.notify;

import android.content.Context;

import com.xcomplus.vpn.R;

import java.util.Locale;

public final class TrafficFormatter {
    public static final TrafficRate downloadRate;
    public static final TrafficRate totalRate;
    public static final TrafficRate uploadRate;
    /**
     * Static and overwritten by every constructor call, so formatSpeed reads the most recently
     * supplied context.
     */
    public static Context context;

    public static final class TrafficRate {
        public TrafficRate() {
        }

        // Works out the unit and the value text for a speed; the results are not kept.
        public static void formatSpeed(TrafficRate rate, long speed) {
            String unit = null;
            String text = null;
            Context context = TrafficFormatter.context;
            // Without a context no resource is looked up, and both values stay null.
            if (context != null) {
                // Speeds below one million are shown in whole thousands, for example 456789 gives
                // 456.
                if (speed < 1000000) {
                    unit = context.getString(R.string.kBps);
                    text = String.valueOf(speed / 1000);
                } else if (speed >= 1000000) {
                    unit = context.getString(R.string.MBps);
                    // Example: 2500000 gives 2.5 and 45000000 gives 45. From 100000000 upward the
                    // text is a fixed string resource instead of a number.
                    if (speed < 10000000) {
                        text = String.format(Locale.ENGLISH, "%.1f", speed / 1E6);
                    } else if (speed < 100000000) {
                        text = String.valueOf(speed / 1000000);
                    } else {
                        text = context.getString(R.string.plus99);
                    }
                } else {
                    text = context.getString(R.string.dash);
                    unit = context.getString(R.string.dash);
                }
            }
        }
    }

    static {
        uploadRate = new TrafficRate();
        downloadRate = new TrafficRate();
        totalRate = new TrafficRate();
    }

    public TrafficFormatter(Context context) {
        TrafficFormatter.context = context;
        TrafficRate.formatSpeed(uploadRate, 0);
        TrafficRate.formatSpeed(downloadRate, 0);
        TrafficRate.formatSpeed(totalRate, 0);
    }
}
