/*
 * Declares the login contract: methods that start TV-code, registration, login-check and validity
 * requests, and getters for the MutableLiveData holders where their results are later posted.
 */
package login

import androidx.lifecycle.MutableLiveData
import app.model.ApiResponse
import app.model.TvCodeResponse

interface LoginApiHandler {

    fun getLoginState(): MutableLiveData<ApiResponse>

    fun fetchTvCode()

    fun register(tvCode: String)



    fun getTvCodeResult(): MutableLiveData<TvCodeResponse>

    fun registerTvFromMobile(tvcode: String)

     fun verifyUserLogin(tvcode: String)

    fun getUserValidity(): MutableLiveData<ApiResponse>

    fun getLoginResult(): MutableLiveData<ApiResponse>

    fun resetLoginResult()
}
