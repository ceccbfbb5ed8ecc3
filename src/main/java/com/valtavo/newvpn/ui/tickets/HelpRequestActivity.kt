/*
 * On creation it sets up a KeyStoreCipher for this activity and calls stopVpn on the view model's
 * repository. It then observes two live data streams with observers bound to this activity.
 */
package com.valtavo.newvpn.ui.tickets

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.k_2
import app.callbacks.HomeUpdateObserver
import app.security.KeyStoreCipher
import app.tickets.BaseLoadingActivity
import com.xcomplus.vpn.R

class HelpRequestActivity : BaseLoadingActivity() {

    lateinit var customProgress: KeyStoreCipher
    val viewModel by viewModels<TicketsViewModel>()
    var ticketId: String = "0"


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_request)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        customProgress = KeyStoreCipher(this)
        val apiHandler = viewModel.repository
        apiHandler.stopVpn()
        // Passing this activity as owner means updates arrive only while it is started, and
        // observation ends when it is destroyed.
        apiHandler.getProfileLiveData().observe(this, HomeUpdateObserver(this,4))
        apiHandler.getConnectionLiveData().observe(this, k_2(this,7))

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
