/*
 * Builds one row per ticket. Each row shows the subject with its subtitle, the status, the id, the
 * creation and modification times, and a button. The button is wired to a
 * TransactionActionClickListener carrying code 1, this adapter and the ticket. Rows are inflated
 * fresh on every getView call, and the row count comes from the list the adapter was built with.
 */
package app.tickets

import android.content.Context
import android.text.Html
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.xcomplus.vpn.R

import app.model.Ticket
import app.ui.list.TransactionActionClickListener

import java.util.ArrayList
import java.util.Calendar

    public class TicketListAdapter(context: Context, data: ArrayList<Ticket>):ArrayAdapter<Ticket>(context,R.layout.ticket_list_item,data) {
        val tickets: List<Ticket>
        companion object {
            const val DEFAULT_VIEW_TYPE = 0
        }

        init {
            tickets = data
        }

        /**
         * Counts the same list object that was passed to the constructor, so changes made to that
         * list change the number of rows.
         */
        override fun getCount(): Int {
            return tickets.size
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            // A new row is inflated on every call and convertView is ignored. No stale state
            // carries over, but no view is ever reused.
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.ticket_list_item,parent,false)
            val tvSubject = v.findViewById(R.id.subject) as TextView
            val tvStatus = v.findViewById(R.id.status) as TextView
            val tvTicketId = v.findViewById(R.id.ticketId) as TextView
            val tvCreatedTime = v.findViewById(R.id.createTime) as TextView
            val tvModifiedTyime = v.findViewById(R.id.updatedTime) as TextView
            val llLayout = v.findViewById(R.id.ticketItem) as LinearLayout
            val btViewStatus = v.findViewById(R.id.viewStatus) as Button

            val  ticket: Ticket = tickets[position]
            // The subject is wrapped in bold tags and the whole string is parsed as HTML. Markup
            // inside the subject or subtitle is interpreted as well; for example, a subtitle
            // containing italic tags renders in italics.
            tvSubject.text = Html.fromHtml("<b>"+ticket.subject+"</b>"+ " / "+ticket.subtitle)
            tvStatus.text = ticket.status
            tvTicketId.text = "Ticket Id : "+ticket.ticketId
            // Both dates must be non-null or the !! throws. Each one is epoch milliseconds, loaded
            // into its own Calendar before formatting.
            val dateCreated : Long = ticket.createdDate!!
            val cal: Calendar = Calendar.getInstance()
            cal.setTimeInMillis(dateCreated)
            val dateString =
                DateFormat.format("dd-MM-yyyy hh:mm A", cal)
            tvCreatedTime.text = dateString.toString()


            val dateModifyed: Long = ticket.modifiedDate!!
            val cal1: Calendar = Calendar.getInstance()
            cal1.setTimeInMillis(dateModifyed)
            val modifiedStrimg = DateFormat.format("dd-MM-yyyy hh:mm A", cal1)
            tvModifiedTyime.text = modifiedStrimg.toString()
            // Each button gets its own listener holding this row's ticket, so a click acts on the
            // ticket shown in that row.
            btViewStatus.setOnClickListener(
                TransactionActionClickListener(
                    1,
                    this,
                    ticket
                )
            )
            return v
        }

    }
