/*
 * Loads a user's transaction history on the IO dispatcher and exposes it through historyLiveData
 * as a TransactionResponse with a status and a reason. The work is delegated to
 * app.ui.list.fetchTransactions, which is handed this view model so it can post the result.
 * Exceptions thrown inside that coroutine go to ErrorHandler, which only prints them.
 */
package com.valtavo.newvpn.ui.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.XcomRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import app.model.TransactionResponse

class HistoryViewModel(val repository: XcomRepository, application: Application) :
    AndroidViewModel(application) {
    val historyLiveData = MutableLiveData<TransactionResponse?>()
    private val errorHandler = ErrorHandler()

    fun fetchTransactions(userName: String, password: String, emailId: String) {
        // This catch sees only failures while launching; errors inside the coroutine go to
        // errorHandler, and nothing is posted for them.
        try {
            viewModelScope.launch(Dispatchers.IO + errorHandler) {
                // fetchTransactions posts the result (or a 500 "failed") to historyLiveData.
                app.ui.list.fetchTransactions(userName, password, emailId, this@HistoryViewModel)
            }
        } catch (e: Exception) {
            historyLiveData.postValue(TransactionResponse(null, 500, "failed"))
            e.printStackTrace()
        }
    }

    class ErrorHandler : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

}
