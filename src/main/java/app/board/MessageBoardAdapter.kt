/*
 * Binds Notification2 items into RecyclerView rows with a title, a message, an unread marker, a
 * divider and a formatted time. Each row gets an ActionClickListener of kind 1 that carries this
 * adapter and the row's item.
 */
package app.board

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageItemBinding
import app.notifications.Notification2
import app.ui.listeners.ActionClickListener

class MessageBoardAdapter(context: Context, val  messages: ArrayList<Notification2>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    inner class MessageViewHolder(val binding: MessageItemBinding) : RecyclerView.ViewHolder(binding.root)
    var mlistener: OnNotificationClickListener? = null
    /**
     * Returns the adapter's own list, so changing it changes what the adapter shows.
     */
    fun getData() = messages
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MessageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MessageViewHolder
        val item = messages[position]
        holder.binding.apply {
            notificationTitle.text = item.title
            notificationMessage.text = item.message
            // Both branches set visibility because recycled holders keep their earlier state. A
            // viewState of 2 hides the marker, and INVISIBLE keeps its space.
            if (item.viewState == 2) {
                readStatus.visibility = View.INVISIBLE
            } else {
                readStatus.visibility = View.VISIBLE
            }
            root.setOnClickListener(ActionClickListener(1, this@MessageBoardAdapter, item))
            // Only the last row hides its divider; with 3 items, position 2 equals itemCount - 1.
            if (position == itemCount - 1) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
            }
            // Uses the android.icu SimpleDateFormat, which needs API level 24 or higher.
            val sdf = SimpleDateFormat("MMM dd, yyyy HH:mm ")
            val currentDate = sdf.format(item.time)
            date.text = currentDate
        }
    }

    override fun getItemCount(): Int = messages.size

    fun interface OnNotificationClickListener {
        fun onNotificationClick(notification: Notification2)
    }
}
