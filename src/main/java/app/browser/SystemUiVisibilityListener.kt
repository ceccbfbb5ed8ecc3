/*
 * Forwards every system UI visibility change to the activity's updateSystemUiVisibility, ignoring
 * the visibility flags passed in.
 */
package app.browser

import android.view.View
import com.oblelix.browser.BrowserActivity

class SystemUiVisibilityListener(private val activity: BrowserActivity) :
    View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        activity.updateSystemUiVisibility()
    }
}
