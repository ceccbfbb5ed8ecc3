// Stand-in for Firebase Realtime Database (Firebase is not served): a failed read or write.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
