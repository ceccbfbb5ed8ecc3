/*
 * ViewModel that hands the refund screen the refund and subscription handlers, a status-code
 * LiveData and the stored payment id. Both handlers are held under their interface types.
 */
package com.valtavo.newvpn.ui

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.ApiHandler
import app.api.ApiHandlerImpl
import app.auth.AuthViewModel
import login.LoginApiHandler
import login.LoginApiHandlerImpl

class RefundViewModel(
    application: Application,
    refundRepository: ApiHandlerImpl,
    subscriptionRepository: LoginApiHandlerImpl,
    authViewModel: AuthViewModel
) : AndroidViewModel(application) {
    val refundRepository: ApiHandler = refundRepository
    val subscriptionRepository: LoginApiHandler = subscriptionRepository
    /** The refund observer's name for refundRepository. */
    val repository: ApiHandler get() = this.refundRepository
    /**
     * Starts with no value, so observers receive nothing until a value is set.
     */
    val statusCode = MutableLiveData<Int>()
    val prefs: SharedPreferences = application.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
    /**
     * Read once at construction; the !! can't fail for a missing key, because a non-null default
     * is passed.
     */
    val payId: String = prefs.getString("pref_pay_id", "")!!
}

/** Drops the handled refund answer (onStop), so the next request's observer sees only its own. */
fun ApiHandler.refreshStatus() = onStop()
