package app.preferences

import ne.g_2

/**
 * Type marker for reading the server change count as a nullable Int.
 */
class ServerChangeCountType: g_2<Int?>()
