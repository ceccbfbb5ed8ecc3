package login

import android.os.Looper
import androidx.lifecycle.LiveData
import app.auth.ApiConfig
import app.auth.ApiService
import app.auth.UserApi
import app.hilt.LoginPreferences
import app.model.ApiResponse
import app.network.NetConfig
import app.repository.XcomRepository
import backend.BackendServer
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit.coroutine.ResultCallAdapterFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Job 6: a TV shows a code, a signed-in phone enters it, and the TV's polling signs it in. */
@RunWith(RobolectricTestRunner::class)
class TvSignInTest {
    private lateinit var backend: BackendServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = BackendServer.start(0)
        ApiConfig.baseUrl = backend.baseUrl()
        NetConfig.BASE_URL = backend.baseUrl()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.baseUrl)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .addCallAdapterFactory(ResultCallAdapterFactory())
        .client(OkHttpClient())
        .build()

    @Test
    fun tvIsSignedInOnceThePhoneRegistersItsCode() {
        val tv = LoginApiHandlerImpl(context, XcomRepository(context, retrofit().create(UserApi::class.java)))
        tv.fetchTvCode()
        val tvCode = await(tv.getTvCodeResult()).data!!.tvcode!!
        tv.verifyUserLogin(tvCode)
        assertEquals(405, await(tv.getLoginResult()).status)

        // The phone signs in with the code mailed to it; the stored account signs its requests.
        val service = retrofit().create(ApiService::class.java)
        val mail = hashMapOf<String, Any>("emailid" to "ann@mail.example")
        service.requestOtp(ApiConfig.baseUrl + "v4/otprequest/mail", mail).execute()
        val verify = hashMapOf("emailid" to "ann@mail.example", "otpvalue" to backend.lastCode("ann@mail.example"), "did" to "phone-1")
        val signedIn = service.verifyOtp(ApiConfig.baseUrl + "v4/otpverify/mail", "", verify).execute().body()!!
        assertEquals(200, signedIn.status)
        LoginPreferences(context).updateDetails(signedIn)

        val phone = LoginApiHandlerImpl(context, XcomRepository(context, retrofit().create(UserApi::class.java)))
        phone.resetLoginResult()
        phone.registerTvFromMobile(tvCode)
        assertEquals(200, await(phone.getLoginResult()).status)

        tv.resetLoginResult()
        tv.verifyUserLogin(tvCode)
        val login = await(tv.getLoginResult())
        assertEquals(200, login.status)
        assertEquals("ann@mail.example", login.data.emailId)
        assertNotNull(login.data.userToken)
    }

    private fun <T> await(live: LiveData<T>): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (live.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return live.value ?: throw AssertionError("no answer")
    }
}
