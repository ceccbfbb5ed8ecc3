/*
 * Sets up a UDP relay session in two steps. fetchSession GETs a JSON payload over a rebuilt OkHttp
 * client and stores it. authenticate needs that payload first: it sends a token packet over a
 * fresh socket and waits for a "config" reply, which it parses into ResponseVO.
 */
package relay

import com.valtavo.newvpn.VPN.VoVpnService
import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayCredentials
import com.valtavo.newvpn.VPN.java.transport.relay.vo.RelayPayload
import com.valtavo.newvpn.VPN.java.transport.relay.vo.ResponseVO
import com.google.gson.Gson
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import javax.net.ssl.X509TrustManager

class RelayClient(
    val baseUrl: String,
    val endpoint: String,
    val credentials: RelayCredentials,
    val vpnService: VoVpnService
) {
    /**
     * Set by fetchSession; authenticate throws while it is still null.
     */
    var payload: RelayPayload? = null
    lateinit var socket: DatagramSocket

    fun authenticate(): ResponseVO? {
        // Each call replaces any earlier socket, so only the latest one stays open.
        if (this::socket.isInitialized) socket.close()
        socket = DatagramSocket()
        vpnService.protect(socket)
        val data = JSONObject()
        // A session has to be fetched before authenticating
        payload!!
        // org.json removes a key whose value is put as null, so the packet carries only token and
        // action.
        data.put("session", null)
        data.put("token", credentials.token)
        data.put("action", "auth")
        val authPacket = data.toString().toByteArray()
        println("${credentials.ip}   0")
        val address = InetSocketAddress(credentials.host, 0)
        println("${credentials.ip}   0")
        val packet = DatagramPacket(authPacket, authPacket.size, address)
        // Each attempt waits up to 30 s. With six attempts and a 1 s pause after each, a silent
        // server holds this call for about 186 s before it returns null.
        socket.soTimeout = 30000
        for (i in 0..5) {
            val buffer = ByteArray(2000)
            val confPacket = DatagramPacket(buffer, buffer.size)
            // A send failure is not retried: the socket is closed and the IOException reaches the
            // caller.
            try {
                socket.send(packet)
            } catch (e: IOException) {
                socket.close()
                throw e
            }
            println("Auth packet Sent")
            try {
                println("Waiting for conf packet")
                // Replies longer than the 2000-byte buffer are cut off, which makes JSON parsing
                // fail and counts as a failed attempt.
                socket.receive(confPacket)
                val string = String(confPacket.data, 0, confPacket.length)
                println("conf string  = $string")
                // Replies with any other action, or replies that fail to parse, fall through to
                // the pause and the next attempt.
                if (JSONObject(string).getString("action") == "config") {
                    return Gson().fromJson(string, ResponseVO::class.java)
                }
            } catch (e: Exception) {
                println("auth packet error > ${e.message}")
            }
            try {
                Thread.sleep(1000)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        socket.close()
        return null
    }


    fun fetchSession(): RelayPayload? {
        // baseUrl and endpoint are joined with no separator, so any slash must already be in one
        // of them.
        val url = ("$baseUrl$endpoint")
        val httpSession = HttpSession()
        // Client rebuilt with the session's SSL socket factory and trust manager
        val builderInit = httpSession.client.newBuilder()
        // Only the first trust manager is used, and it must be an X509TrustManager or the cast
        // throws.
        val trustManager = HttpSession.trustManagers[0] as X509TrustManager
        builderInit.sslSocketFactory(HttpSession.sslSocketFactory, trustManager)
        val serverEndpoint = ServerEndpoint(url)
        builderInit.hostnameVerifier(serverEndpoint)
        httpSession.client = builderInit.build()
        val builderSession = Request.Builder()
        builderSession.url(url)
        builderSession.addHeader("Content-Type", "application/json")
        builderSession.addHeader("Accept-Encoding", "application/json")
        builderSession.addHeader("Accept", "*/*")
        builderSession.addHeader(
            "x-token",
            "YOUR_X_TOKEN"
        )
        builderSession.addHeader("Accept-Language", "en-US")
        val requestSession = builderSession.build()
        try {
            val execute = httpSession.client.newCall(requestSession).execute()
            // httpSession.token is set only when the call succeeds, but it is parsed below either
            // way.
            if (execute.isSuccessful) {
                execute.toString()
                httpSession.token = execute.body!!.string()
            } else {
                execute.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // The stored payload is overwritten even when parsing yields null, which makes a later
        // authenticate call fail.
        val json = Gson().fromJson(httpSession.token, RelayPayload::class.java)
        payload = json
        return json


    }

}
