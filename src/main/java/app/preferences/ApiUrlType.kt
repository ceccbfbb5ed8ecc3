package app.preferences

import com.google.firebase.database.GenericTypeIndicator

/**
 * Type marker class for Firebase Realtime Database String values.
 * Used to identify the data type being fetched from Firebase.
 * Example: Firebase API URL storage and retrieval.
 */
class ApiUrlType: GenericTypeIndicator<String?>()
