/*
 * Applies LiveData changes for three screens through one Observer. kind chooses the handling, and
 * target is cast to that screen's type. Kind 0 stores a count on the refund screen. Kind 1
 * refreshes the home screen's connection state and launches HomeRefreshTask in its lifecycle
 * scope. Any other kind switches the browser's full-screen video layer: a non-null view is shown
 * over the hidden main layout, and null removes the held view and shows the main layout again.
 */
package app.callbacks

import androidx.lifecycle.Observer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.valtavo.newvpn.ui.RefundRequestActivity
import com.valtavo.newvpn.ui.home.NewHomeFragment
import com.oblelix.browser.BrowserActivity
import com.xcomplus.vpn.R

import home.HomeRefreshTask
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ObserverAdapter(
    val target: Any, val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A value that isn't an Int throws here.
            0 -> { val activity = target as RefundRequestActivity; val count = value as Int
                activity.retryCount = count }
            1 -> { val fragment = target as NewHomeFragment
                // A failing refresh is ignored, so the task below still launches.
                try { fragment.refreshConnectionState() } catch (_: Exception) { }
                fragment.lifecycleScope.launch(block = HomeRefreshTask(fragment, null)) }
            else -> { val activity = target as BrowserActivity; val view = value as View?
                val prevFs = activity.customViewHolder
                // customViewHolder and customViewCallbackHolder use slot 0 for the current
                // full-screen view and its callback; both are cleared on exit so no old view stays
                // referenced.
                if (view == null) {
                    (activity.findCachedView(R.id.fullScreenVideo) as FrameLayout).removeView(prevFs[0])
                    (activity.findCachedView(R.id.fullScreenVideo) as FrameLayout).visibility = View.GONE
                    prevFs[0] = null
                    activity.customViewCallbackHolder[0] = null
                    activity.findViewById<View>(R.id.main_layout).visibility = View.VISIBLE
                } else {
                    prevFs[0] = view
                    (activity.findCachedView(R.id.main_layout) as LinearLayout).visibility = View.INVISIBLE
                    val viewPort = activity.findViewById<ViewGroup>(R.id.fullScreenVideo)
                    viewPort.addView(view)
                    viewPort.visibility = View.VISIBLE
                } }
        }
    }
}
