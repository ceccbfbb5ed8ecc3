package api

import app.auth.ApiConfig
import app.auth.ApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app backend's REST service at ApiConfig.baseUrl, its JSON read and written by Gson. */
object ApiClient {
    /** verbose is the callers' logging switch; the requests are the same either way. */
    @JvmStatic
    fun getService(verbose: Boolean): ApiService =
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)

    /** The same service, under the name the VPN's log reports use. */
    @JvmStatic
    fun getApi(verbose: Boolean): ApiService = getService(verbose)
}
