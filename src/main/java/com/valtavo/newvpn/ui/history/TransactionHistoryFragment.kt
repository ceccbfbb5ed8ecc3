/*
 * Reads stored credentials from the user_acc_pref shared preferences, asks HistoryViewModel to
 * fetch transactions, and shows a progress dialog until historyLiveData emits. A status of 200
 * fills the list with a TransactionHistoryAdapter. Any other status, or a null value, shows the
 * reason or "failed" in a toast.
 */
package com.valtavo.newvpn.ui.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import android.widget.Toast
import app.binding.ToolbarListBinding
import app.ui.list.TransactionHistoryAdapter
import listscreen.BaseListActivity
import app.security.KeyStoreCipher

class TransactionHistoryFragment : BaseListActivity() {
    private lateinit var mBinding: ToolbarListBinding
    private lateinit var historyViewModel: HistoryViewModel
    private lateinit var customProgress: KeyStoreCipher
    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        private const val DEFAULT_INDEX = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ToolbarListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        customProgress = KeyStoreCipher(this@TransactionHistoryFragment)
        historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]
        val verticalLayoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(applicationContext)
        mBinding.listView.layoutManager = verticalLayoutManager

        var emailId = ""
        var userName = ""
        var password = ""
        // DEFAULT_INDEX is passed as the preferences mode, and 0 is Context.MODE_PRIVATE.
        var prefs = applicationContext?.getSharedPreferences(
            "user_acc_pref",
            DEFAULT_INDEX
        )!!
        // Missing keys come back as empty strings, so the fetch still runs with blank credentials.
        emailId = prefs.getString("pref_emailid", "")!!
        userName = prefs.getString("pref_username", "")!!
        password = prefs.getString("pref_password", "")!!
        // The fetch starts before the observer is attached; LiveData keeps its latest value, so an
        // early result is still delivered once observing begins.
        historyViewModel.fetchTransactions(userName,password,emailId)
        customProgress.showProgress("")
        historyViewModel.historyLiveData.observe(this) { result ->
            customProgress.dismissDialog()
            if (result?.status == 200) {
                // A 200 response with null data becomes an empty list instead of an error.
                mBinding.listView.adapter = TransactionHistoryAdapter(this, result.data ?: emptyList())
            } else {
                Toast.makeText(applicationContext, result?.reason ?: "failed", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up behaves like the back button, and returning true marks the event as handled.
        onBackPressed()
        return true
    }

}
