// Stand-in for Firebase's messaging service (Firebase is not served): each start intent with extras is delivered as a push message, on a worker thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delivered off the main thread, as Firebase does: the receiver may write its database.
        RemoteMessage message = intent != null && intent.getExtras() != null ? new RemoteMessage(intent.getExtras()) : null;
        new Thread(() -> {
            if (message != null) {
                onMessageReceived(message);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
