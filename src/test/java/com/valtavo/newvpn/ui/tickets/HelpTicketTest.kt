package com.valtavo.newvpn.ui.tickets

import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.TestBackend
import com.xcomplus.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 9: from help, a new ticket on a topic is sent, listed open in the tickets, and its status opens. */
@RunWith(RobolectricTestRunner::class)
class HelpTicketTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun newTicketIsListedOpen() {
        backend.signIn(RuntimeEnvironment.getApplication(), "gus@mail.example", "phone-7")
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        help.findViewById<Button>(R.id.createTickets).performClick()

        val request = Robolectric.buildActivity(HelpRequestActivity::class.java, shadowOf(help).nextStartedActivity).setup().get()
        val topics = request.findViewById<AutoCompleteTextView>(R.id.topics)
        waitFor { topics.adapter != null }
        val payment = (0 until topics.adapter.count).first { topics.adapter.getItem(it) == "Plans and refunds" }
        topics.setText("Plans and refunds", false)
        topics.onItemClickListener.onItemClick(null, null, payment, payment.toLong())
        val reason = request.findViewById<AutoCompleteTextView>(R.id.reason)
        reason.setText(reason.adapter.getItem(1).toString(), false)
        request.findViewById<EditText>(R.id.comments).setText("I was charged twice this month")
        request.findViewById<Button>(R.id.submit).performClick()

        waitFor { shadowOf(request).peekNextStartedActivity() != null }
        val listIntent = shadowOf(request).nextStartedActivity
        val tickets = Robolectric.buildActivity(TicketsActivity::class.java, listIntent).setup().get()
        val list = tickets.findViewById<ListView>(R.id.ticketsList)
        waitFor { list.adapter != null }
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Plans and refunds / Refund", row.findViewById<TextView>(R.id.subject).text.toString())
        assertEquals("open", row.findViewById<TextView>(R.id.status).text.toString())

        row.findViewById<Button>(R.id.viewStatus).performClick()
        val statusIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val status = Robolectric.buildActivity(TicketStatusActivity::class.java, statusIntent).setup().get()
        assertEquals("open", status.findViewById<TextView>(R.id.status).text.toString())
        assertEquals("\tI was charged twice this month", status.findViewById<TextView>(R.id.comment).text.toString())
    }

    @Test
    fun shortCommentsAreRefused() {
        backend.signIn(RuntimeEnvironment.getApplication(), "ida@mail.example", "phone-9")
        val request = Robolectric.buildActivity(HelpRequestActivity::class.java).setup().get()
        val topics = request.findViewById<AutoCompleteTextView>(R.id.topics)
        waitFor { topics.adapter != null }
        topics.setText(topics.adapter.getItem(0).toString(), false)
        topics.onItemClickListener.onItemClick(null, null, 0, 0)
        val reason = request.findViewById<AutoCompleteTextView>(R.id.reason)
        reason.setText(reason.adapter.getItem(0).toString(), false)
        val comments = request.findViewById<EditText>(R.id.comments)
        comments.setText("Too short")
        request.findViewById<Button>(R.id.submit).performClick()

        assertEquals("Please add valid comments before submit", comments.error.toString())
    }
}
