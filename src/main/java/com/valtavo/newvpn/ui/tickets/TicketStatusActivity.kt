/*
 * Shows one ticket's details from a JSON string passed in the "data" extra, parsed by JsonMapper
 * into a Ticket. Text fields and two formatted timestamps fill the views. The state log is listed
 * through ProcessStepAdapter. A closed ticket is flagged complete; any other status gets a
 * placeholder step appended before the list is built.
 */
package com.valtavo.newvpn.ui.tickets

import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.model.StateLog
import app.model.Ticket
import app.tickets.ProcessStepAdapter
import com.xcomplus.vpn.R
import json.JsonMapper
import java.util.Calendar
import java.util.Locale

class TicketStatusActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ticket_status)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val jsonMapper = JsonMapper()
        val bundle: Bundle? = intent?.extras
        val ticketJson = bundle?.getString("data")
        val ticket: Ticket = jsonMapper.fromJson(Ticket::class.java, ticketJson)
        println(ticket)

        val subject = findViewById<TextView>(R.id.subject)
        val comment = findViewById<TextView>(R.id.comment)
        val ticketId = findViewById<TextView>(R.id.ticketId)
        val status = findViewById<TextView>(R.id.status)
        val createTime = findViewById<TextView>(R.id.createTime)
        val updatedTime = findViewById<TextView>(R.id.updatedTime)


        // Html.fromHtml renders the subject in bold, followed by a slash and the subtitle.
        subject.text = Html.fromHtml("<b>"+ticket.subject+"</b> / "+ticket.subtitle)
        ticketId.text = ticket.ticketId
        status.text = ticket.status
        val cal1 = Calendar.getInstance()
        // createdDate holds epoch milliseconds, and !! throws NullPointerException if it is
        // missing.
        cal1.setTimeInMillis(ticket.createdDate!!)
        // hh is 12-hour time and A the AM/PM marker, so a time of 14:05 shows as "02:05 PM" after
        // the day-month-year part.
        createTime.text = DateFormat.format("dd-MM-yyyy hh:mm A", cal1).toString()
        val cal2 = Calendar.getInstance()
        cal2.setTimeInMillis(ticket.modifiedDate!!)
        updatedTime.text = DateFormat.format("dd-MM-yyyy hh:mm A", cal2).toString()
        // The leading tab indents the comment text.
        comment.text = "\t"+ticket.comments

        var complete = false;
        // Lowercasing with Locale.ROOT makes "Closed" or "CLOSED" match without locale-specific
        // case rules. If status is null, !! throws.
        if(ticket.status!!.lowercase(Locale.ROOT) =="closed"){
            complete = true
        }
        else{
            // Open tickets get a trailing placeholder step
            ticket.stateLog.add(StateLog("...",0,"...."))
        }


        // The adapter gets the log, including any placeholder, plus the flag telling it whether
        // the ticket is closed.
        val adapter = ProcessStepAdapter(applicationContext, ticket.stateLog,complete)
        val ticketStatusList: ListView= findViewById<View>(R.id.ticket_status_item) as ListView
        ticketStatusList.adapter = adapter

    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
