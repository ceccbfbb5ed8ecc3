package com.stripe.android.view

import android.widget.ListView
import android.widget.Toast
import androidx.lifecycle.Observer
import app.model.TicketResponse
import app.tickets.TicketListAdapter
import com.valtavo.newvpn.ui.tickets.TicketsActivity
import com.xcomplus.vpn.R

/** Observer glue: kind 4 lists the account's tickets on the ticket screen. */
class TicketListObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val activity = target as TicketsActivity
        val response = value as TicketResponse
        activity.loadingDialog.dismissDialog()
        if (response.status == 200) {
            activity.findViewById<ListView>(R.id.ticketsList).adapter = TicketListAdapter(activity, response.data)
        } else {
            Toast.makeText(activity.applicationContext, response.reason, Toast.LENGTH_SHORT).show()
        }
    }
}
