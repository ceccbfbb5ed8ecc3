package app.preferences

import ne.g_2

/**
 * Type marker class for Firebase Realtime Database String values.
 * Used to identify the data type being fetched from Firebase.
 * Example: Firebase API URL storage and retrieval.
 */
class ApiUrlType: g_2<String?>()
