// Stand-in for Firebase's Timestamp (Firebase is not served): a point in time in seconds and nanoseconds.
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final long seconds;
    private final int nanos;

    public Timestamp(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public Timestamp(Date date) {
        this(Math.floorDiv(date.getTime(), 1000L), (int) Math.floorMod(date.getTime(), 1000L) * 1000000);
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanos() {
        return nanos;
    }

    public Date toDate() {
        return new Date(seconds * 1000L + nanos / 1000000);
    }
}
