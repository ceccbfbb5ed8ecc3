/*
 * Builds the parameters for the transaction history request, sends them through the view model's
 * repository, and publishes the outcome on historyLiveData. A failure is printed and replaced by a
 * TransactionResponse with code 500 and message "failed", so observers get a value in both the
 * success and failure cases.
 */
package app.ui.list

import android.app.Application
import android.os.Build
import app.hilt.DeviceIdHelper
import app.model.TransactionResponse
import com.valtavo.newvpn.ui.history.HistoryViewModel

suspend fun fetchTransactions(
    username: String?,
    password: String,
    emailId: String?,
    viewModel: HistoryViewModel
) {

    val requiredParam = HashMap<String, String?>().apply {
        put("username", username)
        put("prefix", "313")
        put("password", password)
        put("emailid", emailId)
        put("did", DeviceIdHelper.getUniqueID(viewModel.getApplication<Application>()))
        put("clientkey", "YOUR_CLIENT_KEY")
        put("os", Build.VERSION.RELEASE)
    }

    // The cast lets null username or emailId values pass into a map typed as holding non-null
    // strings.
    @Suppress("UNCHECKED_CAST")
    val result = viewModel.repository.getTransactionHistory(requiredParam as HashMap<String, String>)

    result.onSuccess {
        it.toString()
        viewModel.historyLiveData.postValue(it)
    }

    result.onFailure {
        it.printStackTrace()
        viewModel.historyLiveData.postValue(
            TransactionResponse(null, 500, "failed")
        )
    }
}
