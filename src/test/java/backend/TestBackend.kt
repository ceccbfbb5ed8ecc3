package backend

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import app.auth.ApiConfig
import app.auth.ApiService
import app.auth.UserApi
import app.hilt.LoginPreferences
import app.network.NetConfig
import com.google.gson.Gson
import app.callbacks.CaptchaFragment
import app.hilt.DeviceIdHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import retrofit.coroutine.ResultCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The backend replacement on a free port, with the app's settings pointed at it. */
class TestBackend {
    val server: BackendServer = BackendServer.start(0)

    init {
        ApiConfig.baseUrl = server.baseUrl()
        ApiConfig.BASE_URL = server.baseUrl()
        NetConfig.BASE_URL = server.baseUrl()
    }

    /** The client the app's component builds: Gson bodies, answers as Result. */
    fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .client(OkHttpClient())
        .build()

    fun userApi(): UserApi = retrofit().create(UserApi::class.java)

    /** Signs in with the code mailed to the address and stores the account as the app does. */
    fun signIn(context: Context, email: String, did: String) {
        val service = retrofit().create(ApiService::class.java)
        service.requestOtp(ApiConfig.baseUrl + "v4/otprequest/mail", hashMapOf<String, Any>("emailid" to email, "did" to did, "captcha" to captcha(did))).execute()
        val verify = hashMapOf("emailid" to email, "otpvalue" to server.lastCode(email), "did" to did)
        val signedIn = service.verifyOtp(ApiConfig.baseUrl + "v4/otpverify/mail", "", verify).execute().body()!!
        assertEquals(200, signedIn.status)
        LoginPreferences(context).updateDetails(signedIn)
    }

    /** Fetches the device's captcha image as the sheet does and reads its text, as a user would. */
    fun captcha(did: String): String {
        val body = "{\"did\":\"$did\"}".toRequestBody("application/json".toMediaType())
        OkHttpClient().newCall(Request.Builder().url(ApiConfig.baseUrl + "v4/captcha/get").post(body).build()).execute().close()
        return server.captcha(did)
    }

    /** The text of the captcha image the sheet loaded for its device (it loads in the background). */
    fun shownCaptcha(sheet: CaptchaFragment): String {
        val did = DeviceIdHelper.getDeviceId(sheet.viewModel.getApplication())
        val deadline = System.currentTimeMillis() + 30_000
        while (server.captcha(did) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return server.captcha(did) ?: throw AssertionError("no captcha shown")
    }

    fun stop() = server.stop()
}

/** Waits for a value posted from a background thread, running the main looper meanwhile. */
fun <T> await(live: LiveData<T>): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (live.value == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    return live.value ?: throw AssertionError("no answer")
}
