/*
 * Fetches the server list on an IO coroutine, posting each answer to serverListLiveData, or
 * setting the maintenance flag for status 520 and above. A 200 answer is also saved as Gson JSON
 * under the key "servers" in the app's default-named shared preferences file. A failed request
 * posts a local 500 answer, switches ApiConfig to a new base URL and tries once more.
 */
package app.api

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.auth.ApiConfig
import app.auth.UserSession
import app.model.ServersResponse
import app.repository.XcomRepository
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ServersApiHandler constructor(
    val context: Context,
    val serverApi: XcomRepository,
) {

    companion object {
        /** The backend address the server requests go to. */
        val baseUrl: String get() = ApiConfig.baseUrl

        /** After a failed server request the next one goes to a freshly chosen backend address. */
        fun onRequestFailed(context: Context) = ApiConfig.updateBaseUrl(context)
    }

    val serverListLiveData = MutableLiveData<ServersResponse>()
    val maintenanceLiveData = MutableLiveData<Boolean>()

    lateinit var requestHelper: UserSession

    init {
        // Set at construction, so getServerList never meets an uninitialised lateinit.
        requestHelper = UserSession(context)
    }

    fun getServerList(isRetry: Boolean) {

        // Each call opens its own scope that is never stored or cancelled, so the request outlives
        // whoever started it.
        CoroutineScope(Dispatchers.IO).launch {

            val result = serverApi.getAllV4Servers(
                requestHelper.getRequestParams()
            )

            result
                .onSuccess { response ->

                    val code = response.status ?: 0

                    // A missing status counts as 0, which takes the non-200 branch and is posted
                    // as it is.
                    if (code >= 520) {
                        maintenanceLiveData.postValue(true)
                        return@launch
                    }

                    if (code == null || code != 200) {

                        serverListLiveData.postValue(response)

                    } else {

                        val json = Gson().toJson(response)

                        val prefs = context.getSharedPreferences(
                            context.packageName + "_preferences",
                            Context.MODE_PRIVATE
                        )

                        prefs.edit()
                            .putString("servers", json)
                            .apply()

                        val logResponse = "server json---->$json"

                        System.out.println(logResponse)

                        serverListLiveData.postValue(response)
                    }
                }
                .onFailure {

                    it.printStackTrace()

                    serverListLiveData.postValue(
                        ServersResponse(
                            status = 500,
                            msg = "Failed"
                        )
                    )

                    ApiConfig.updateBaseUrl(context)

                    // Retry once after refreshing the base URL
                    if (!isRetry) {
                        // Passing true caps a getServerList call at two attempts; the failure of
                        // the first is posted before the retry runs.
                        getServerList(true)
                    }
                }
        }
    }
}
typealias ServersHandler = ServersApiHandler
