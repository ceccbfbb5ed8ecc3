// Stand-in for Firebase Realtime Database (Firebase is not served): one path of the in-process tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference child(String child) {
        return database.getReference(path + "/" + child);
    }

    /** Stores the value and tells every listener of this path. */
    public Task<Void> setValue(Object value) {
        List<ValueEventListener> current;
        synchronized (database) {
            database.values.put(path, value);
            current = new ArrayList<>(listeners);
        }
        DataSnapshot snapshot = new DataSnapshot(getKey(), value);
        for (ValueEventListener listener : current) {
            listener.onDataChange(snapshot);
        }
        return Tasks.forResult(null);
    }

    /** The listener hears the current value at once and every later one. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            listeners.add(listener);
            value = database.values.get(path);
        }
        listener.onDataChange(new DataSnapshot(getKey(), value));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value;
        synchronized (database) {
            value = database.values.get(path);
        }
        listener.onDataChange(new DataSnapshot(getKey(), value));
    }

    public void removeEventListener(ValueEventListener listener) {
        synchronized (database) {
            listeners.remove(listener);
        }
    }
}
