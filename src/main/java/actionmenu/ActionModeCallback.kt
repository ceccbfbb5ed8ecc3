/*
 * Forwards every ActionMode callback to one TextActionHandler, so menu building, clicks and
 * teardown all live there; a null onDestroy is skipped.
 */
package actionmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

internal class ActionModeCallback(val menuCallback: TextActionHandler) : ActionMode.Callback {

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        menuCallback.onCreate(mode, menu)

        // Returning true starts the mode even when no action is set and the menu is empty.
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
            menuCallback.onItemClicked(mode, item)

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean =
            menuCallback.onPrepare(mode, menu)

    override fun onDestroyActionMode(mode: ActionMode?) {
        menuCallback.onDestroy?.invoke()
    }
}
