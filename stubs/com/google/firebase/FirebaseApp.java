// Stand-in for Firebase's app object (Firebase is not served): one instance per process, nothing to set up.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    /** Whether automatic data collection is on by default: here it is. */
    public boolean i() {
        return true;
    }

    public Context getApplicationContext() {
        return context;
    }
}
