package app.network

import app.auth.ApiConfig
import app.browser.BaseResponse
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The client for the reports the app sends to the backend's log endpoints. */
object ApiClient {

    interface LogApi {
        @POST
        fun postLog(@Url url: String, @Body payload: HashMap<String, Any>): Call<BaseResponse>
    }

    /** With verbose, the requests and answers are logged in full. */
    @JvmStatic
    fun getApi(verbose: Boolean): LogApi {
        val logging = HttpLoggingInterceptor()
        logging.level = if (verbose) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        return Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().addInterceptor(logging).build())
            .build()
            .create(LogApi::class.java)
    }
}
