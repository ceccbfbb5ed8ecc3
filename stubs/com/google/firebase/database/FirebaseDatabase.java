// Stand-in for Firebase Realtime Database (Firebase is not served): an in-process tree of values whose listeners hear each change.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final Map<String, Object> values = new LinkedHashMap<>();
    final Map<String, DatabaseReference> references = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public synchronized DatabaseReference getReference(String path) {
        DatabaseReference reference = references.get(path);
        if (reference == null) {
            reference = new DatabaseReference(this, path);
            references.put(path, reference);
        }
        return reference;
    }
}
