package app.preferences

import com.google.firebase.database.GenericTypeIndicator

/**
 * Type marker class for Firebase Realtime Database Api ABIS String values.
 * Used to identify the data type being fetched from Firebase.
 * Example: Firebase Api Abis storage and retrieval.
 */
class ApiAbisType: GenericTypeIndicator<String?>()
