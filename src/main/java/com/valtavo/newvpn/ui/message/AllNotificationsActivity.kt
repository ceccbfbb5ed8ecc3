package com.valtavo.newvpn.ui.message

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.board.MessageBoardAdapter
import app.notifications.Notification2
import app.tickets.BaseToolbarActivity
import androidx.recyclerview.widget.RecyclerView
import message.swipe.AllNotificationsSwipeCallback

/**
 * Every stored notification; opening the screen marks them read, a tap opens a notification's
 * link, a swipe deletes it.
 */
class AllNotificationsActivity : BaseToolbarActivity() {
    lateinit var notificationList: RecyclerView
    lateinit var notificationAdapter: MessageBoardAdapter
    val viewModel: MessageBoardViewModel by viewModels()

    companion object {
        /** The action of the push message the app was opened from; opened once, then cleared. */
        @JvmField
        var pendingAction: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        notificationList = RecyclerView(this)
        setContentView(notificationList)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        notificationAdapter = MessageBoardAdapter(this, ArrayList())
        notificationAdapter.mlistener = MessageBoardAdapter.OnNotificationClickListener { open(it.action) }
        notificationList.layoutManager = LinearLayoutManager(this)
        notificationList.adapter = notificationAdapter
        ItemTouchHelper(AllNotificationsSwipeCallback(this)).attachToRecyclerView(notificationList)
        viewModel.notifications.observe(this) { list: ArrayList<Notification2> ->
            notificationAdapter.getData().clear()
            notificationAdapter.getData().addAll(list)
            notificationAdapter.notifyDataSetChanged()
        }
        viewModel.markAllRead()
        if (pendingAction != "") {
            open(pendingAction)
            pendingAction = ""
        }
    }

    private fun open(action: String) {
        if (action.startsWith("http://") || action.startsWith("https://")) {
            startActivity(Intent(this, BlogsViewActivity::class.java).putExtra("data", action))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
