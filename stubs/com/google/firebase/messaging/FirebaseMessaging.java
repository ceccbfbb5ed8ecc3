// Stand-in for Firebase Cloud Messaging (Firebase is not served): a token made on this device and the topics it is subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private String token;
    private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());
    /** The auto-init setting; while it holds no value, the app's data collection default decides. */
    public final AutoInit g = new AutoInit();

    public static final class AutoInit {
        /** The configured setting, null when none is set. */
        public Boolean c;

        /** Called before c is read under the lock; the stand-in keeps the setting in c alone, so there is nothing to load. */
        public synchronized void a() {
        }
    }

    /** The app this messaging belongs to, read as messaging.a. */
    public FirebaseApp getA() {
        return FirebaseApp.getInstance();
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Starts syncing: makes this device's token if it has none yet. */
    public synchronized void h() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
    }

    public Task<String> getToken() {
        h();
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
