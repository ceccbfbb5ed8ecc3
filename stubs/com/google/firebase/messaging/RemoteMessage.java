// Stand-in for Firebase's push message (Firebase is not served): the data and notification parts of the extras it was delivered with.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The data entries: every text extra but the sender and the notification part. */
    public Map<String, String> getData() {
        ArrayMap<String, String> data = new ArrayMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
                    && !key.startsWith("gcm.") && !key.equals("message_id")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part ("gcm.notification.title", ".body", ".click_action"), or null. */
    public Notification getNotification() {
        if (bundle.getString("gcm.notification.title") == null && bundle.getString("gcm.notification.body") == null) {
            return null;
        }
        return new Notification(bundle);
    }

    public static final class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("gcm.notification.title");
        }

        public String getBody() {
            return bundle.getString("gcm.notification.body");
        }

        public String getClickAction() {
            return bundle.getString("gcm.notification.click_action");
        }
    }
}
