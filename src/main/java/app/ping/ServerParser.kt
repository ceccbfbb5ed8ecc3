package app.ping

import app.model.PingResponse
import java.net.InetAddress

/** Measures how fast a server answers, for the signal icons of the locations list. */
object ServerParser {

    /**
     * Round trip to host in milliseconds with its label ("42 ms"); an unreachable host gives 0
     * and "--".
     */
    @JvmStatic
    fun ping(host: String): PingResponse {
        return try {
            val start = System.nanoTime()
            val reachable = InetAddress.getByName(host).isReachable(2000)
            val millis = ((System.nanoTime() - start) / 1_000_000).toInt()
            if (reachable) PingResponse(millis, "$millis ms") else PingResponse(0, "--")
        } catch (e: Exception) {
            PingResponse(0, "--")
        }
    }
}
