/*
 * Does the same forwarding as ActionModeCallback, but as a Callback2 for API 23 and up. This adds
 * onGetContentRect, so the handler's contentRect decides where the floating toolbar is placed.
 */
package actionmenu

import android.graphics.Rect
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.M)
internal class ActionModeCallback2(val menuCallback: TextActionHandler) : ActionMode.Callback2() {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menuCallback.onCreate(mode, menu)

        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
            menuCallback.onItemClicked(mode, item)

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
            menuCallback.onPrepare(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) {
        menuCallback.onDestroy?.invoke()
    }

    /**
     * contentRect is a Compose Rect with Float edges, so toInt truncates each one, e.g. a left of
     * 10.7 becomes 10. Until the owner sets contentRect it stays Rect.Zero.
     */
    override fun onGetContentRect(mode: ActionMode?, view: View?, outRect: Rect?) {
        val contentRect = menuCallback.contentRect

        outRect?.set(
                contentRect.left.toInt(),
                contentRect.top.toInt(),
                contentRect.right.toInt(),
                contentRect.bottom.toInt()
        )
    }
}
