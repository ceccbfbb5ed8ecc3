/*
 * Retrofit callback that posts the response body, which may be null, into the repository's result.
 * On failure it calls ApiConfig.updateBaseUrl with the repository's context and posts a fixed
 * failure response instead.
 */
package app.browser

import app.auth.ApiConfig
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchDataCallback(private val owner: ShortcutRepository) : Callback<BaseResponse> {

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val result = response.body()
        println(result)
        owner.result.postValue(result)
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        t.printStackTrace()
        ApiConfig.updateBaseUrl(owner.context)
        owner.result.postValue(
            BaseResponse(
                4,
                500,
                "Failed fetch data"
            )
        )
    }
}
