/*
 * Handles a swipe on an all-notifications row by removing it from the adapter's list and screen,
 * then asking the view model to delete it by pendingId.
 */
package message.swipe

import androidx.recyclerview.widget.RecyclerView
import app.ui.SwipeToDeleteCallback
import com.valtavo.newvpn.ui.message.AllNotificationsActivity

class AllNotificationsSwipeCallback(
    private val activity: AllNotificationsActivity
)
    : SwipeToDeleteCallback(activity) {


    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.adapterPosition
        val adapter = activity.notificationAdapter
        // The item is read before removal so its pendingId stays reachable.
        val notification = adapter.getData()[position]
        adapter.getData().removeAt(position)
        // Notifying after the list removal keeps the RecyclerView in step with the shortened data.
        adapter.notifyItemRemoved(position)

        activity.viewModel.deleteNotifications(notification.pendingId!!)
    }



}
