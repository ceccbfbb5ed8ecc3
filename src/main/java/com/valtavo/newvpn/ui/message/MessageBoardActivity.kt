package com.valtavo.newvpn.ui.message

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.board.MessageBoardAdapter
import app.tickets.BaseToolbarActivity
import com.xcomplus.vpn.databinding.ActivityMessageBoardBinding
import message.swipe.MessageBoardSwipeCallback

/**
 * Message board: the stored notifications (tap to read, swipe to delete, "view all") above the
 * blog posts.
 */
class MessageBoardActivity : BaseToolbarActivity() {
    lateinit var mBinding: ActivityMessageBoardBinding
    lateinit var notificationAdapter: MessageBoardAdapter
    private val model: MessageBoardViewModel by viewModels()

    fun viewModel(): MessageBoardViewModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageBoardBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        notificationAdapter = MessageBoardAdapter(this, ArrayList())
        notificationAdapter.mlistener = MessageBoardAdapter.OnNotificationClickListener { openAll() }
        mBinding.notificationList.layoutManager = LinearLayoutManager(this)
        mBinding.notificationList.adapter = notificationAdapter
        ItemTouchHelper(MessageBoardSwipeCallback(this)).attachToRecyclerView(mBinding.notificationList)
        mBinding.messageList.layoutManager = LinearLayoutManager(this)
        mBinding.viewAll.setOnClickListener { openAll() }
        model.notifications.observe(this) {
            notificationAdapter.getData().clear()
            notificationAdapter.getData().addAll(it)
            notificationAdapter.notifyDataSetChanged()
        }
        model.blogs.observe(this, androidx.lifecycle.k_2(this, 4))
    }

    private fun openAll() = startActivity(Intent(this, AllNotificationsActivity::class.java))

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
