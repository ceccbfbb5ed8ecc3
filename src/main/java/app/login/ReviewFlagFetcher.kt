package app.login

import android.util.Base64
import com.valtavo.newvpn.ui.login.TelevisionLoginActivity
import okhttp3.OkHttpClient as HttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReviewFlagFetcher(
    private val url: String,
    private val activity: TelevisionLoginActivity
) {
    /**
     * Fetches on the IO dispatcher and updates the screen on the main thread; a non-success status
     * or network error is printed and dropped. Only IOException is caught, so bad Base64 or JSON
     * propagates.
     */
    suspend fun fetchReviewFlag() {
        try {
            val client = HttpClient()
            val request = Request.Builder()
                .url(url)
                .build()
            val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }
            val responseBody = withContext(Dispatchers.IO) { response.body?.string() }
            if (!response.isSuccessful) {
                throw IOException("Unexpected code $response")
            }
            responseBody?.let { responseObj ->
                // the body is Base64-encoded JSON
                val decodedString = String(Base64.decode(responseObj, Base64.DEFAULT), Charsets.UTF_8)
                val resObj = JSONObject(decodedString)
                resObj.toString()
                // A missing or false review64 leaves authorization unchanged.
                if (resObj.has("review64") && resObj.getBoolean("review64")) withContext(Dispatchers.Main) {
                    activity.isAuthorized = true
                    // An empty tvCode means no code has arrived yet; the observer submits it later
                    // once authorized.
                    if (activity.tvCode != "" && !activity.isCodeSubmitted) {
                        activity.customProgress.showProgress("")
                        activity.isCodeSubmitted = true
                        activity.viewModel.getTvCodeData(activity.tvCode)
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
