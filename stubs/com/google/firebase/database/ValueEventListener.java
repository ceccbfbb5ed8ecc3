// Stand-in for Firebase Realtime Database (Firebase is not served): hears the values of a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
