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
import okhttp3.OkHttpClient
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
        service.requestOtp(ApiConfig.baseUrl + "v4/otprequest/mail", hashMapOf<String, Any>("emailid" to email)).execute()
        val verify = hashMapOf("emailid" to email, "otpvalue" to server.lastCode(email), "did" to did)
        val signedIn = service.verifyOtp(ApiConfig.baseUrl + "v4/otpverify/mail", "", verify).execute().body()!!
        assertEquals(200, signedIn.status)
        LoginPreferences(context).updateDetails(signedIn)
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
