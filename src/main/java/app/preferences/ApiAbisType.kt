package app.preferences

import ne.g_2

/**
 * Type marker class for Firebase Realtime Database Api ABIS String values.
 * Used to identify the data type being fetched from Firebase.
 * Example: Firebase Api Abis storage and retrieval.
 */
class ApiAbisType: g_2<String?>()
