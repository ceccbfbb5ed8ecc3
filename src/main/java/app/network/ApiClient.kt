package app.network

import app.auth.ApiConfig
import app.browser.BaseResponse
import app.model.RegionServer
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/** The client for the requests made outside the shared service: the log reports and a region's server. */
object ApiClient {

    interface LogApi {
        @POST
        fun postLog(@Url url: String, @Body payload: HashMap<String, Any>): Call<BaseResponse>

        @POST
        fun getServers(@Url url: String, @Header("xauth") key: String, @Body params: HashMap<String, String>): Call<RegionServer>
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
