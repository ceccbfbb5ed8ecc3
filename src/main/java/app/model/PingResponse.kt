/*
 * Holds ping time and data and carries no Gson annotations.
 */
package app.model

data class PingResponse(val pingTime: Int = 0, val pingData: String = "")
