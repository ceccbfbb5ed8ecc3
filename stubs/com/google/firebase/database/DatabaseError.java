// Stand-in for Firebase Realtime Database (Firebase is not served): why a listener was cancelled.
package com.google.firebase.database;

public final class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
