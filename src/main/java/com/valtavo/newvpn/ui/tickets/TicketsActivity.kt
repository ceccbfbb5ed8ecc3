/*
 * Shows a "Loading, Please wait" progress through a KeyStoreCipher. It then calls clearSession on
 * the view model's repository and observes subscription live data with a TicketListObserver bound
 * to this activity.
 */
package com.valtavo.newvpn.ui.tickets

import android.os.Bundle
import androidx.activity.viewModels
import app.security.KeyStoreCipher
import app.tickets.BaseListActivity
import com.stripe.android.view.TicketListObserver
import com.xcomplus.vpn.R

class TicketsActivity : BaseListActivity() {

    lateinit var loadingDialog: KeyStoreCipher
    private val viewModel by viewModels<TicketsViewModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tickets)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The field is assigned here, before showProgress, because any use of a lateinit field
        // before assignment throws.
        loadingDialog = KeyStoreCipher(this)
        loadingDialog.showProgress("Loading, Please wait")
        val apiHandler = viewModel.repository
        apiHandler.clearSession()
        apiHandler.getSubscriptionLiveData().observe(this,  TicketListObserver(this,4))

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
