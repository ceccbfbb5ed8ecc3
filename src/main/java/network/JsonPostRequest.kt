/*
 * OkHttp interceptor that turns each outgoing request into a POST to the fixed url. It carries
 * body as a Gson-built JSON object and an xauth header set from NetConfig.publicIp.
 */
package network

import app.network.NetConfig
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class JsonPostRequest(
    private val body: HashMap<String, String>,
    private val url: String
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val jsonMediaType = "application/json; charset=utf-8".toMediaType();
        val raw = Gson().toJson(body)
        val requestBody = raw.toRequestBody(jsonMediaType)

        val request: Request = chain.request();
        // newBuilder keeps the original headers, so only the url, the xauth header and the method
        // are replaced.
        val builder = request.newBuilder()
        builder.url(url);
        builder.header("xauth", NetConfig.publicIp);
        builder.method("POST", requestBody)
        return chain.proceed(builder.build())
    }
}
