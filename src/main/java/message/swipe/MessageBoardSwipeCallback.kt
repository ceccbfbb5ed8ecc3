/*
 * Handles a swipe on a message-board row by dropping it from the adapter's list and screen, then
 * passing its pendingId to the view model for deletion.
 */
package message.swipe

import androidx.recyclerview.widget.RecyclerView
import app.ui.SwipeToDeleteCallback
import com.valtavo.newvpn.ui.message.MessageBoardActivity

class MessageBoardSwipeCallback(
    private val activity: MessageBoardActivity
)
    : SwipeToDeleteCallback(activity) {


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        val adapter = activity.notificationAdapter
        // The notification is captured before removeAt so the deletion below still has its
        // pendingId.
        val notification = adapter.getData()[position]
        adapter.getData().removeAt(position)
        // This must follow removeAt so the RecyclerView animates against the list that already
        // lacks the row.
        adapter.notifyItemRemoved(position)

        activity
            .viewModel()
            .deleteNotifications(notification.pendingId!!)
    }



}
