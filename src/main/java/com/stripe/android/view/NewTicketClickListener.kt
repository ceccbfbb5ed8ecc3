package com.stripe.android.view

import android.content.Intent
import android.view.View
import com.valtavo.newvpn.ui.tickets.HelpActivity
import com.valtavo.newvpn.ui.tickets.HelpRequestActivity

/** Click glue: kind 6 opens a new ticket from help. */
class NewTicketClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = target as HelpActivity
        activity.startActivity(Intent(activity, HelpRequestActivity::class.java))
    }
}
