/*
 * Type marker so Firebase reads the server change count as a nullable Int.
 */
package app.preferences

import com.google.firebase.database.GenericTypeIndicator

class ServerChangeCountType: GenericTypeIndicator<Int?>()
