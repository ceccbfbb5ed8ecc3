/*
 * Drives a text action menu from four optional lambdas for copy, paste, cut and select all.
 * onCreate adds an item for each lambda that is set, onPrepare re-syncs the menu when lambdas
 * change, and onItemClicked runs the chosen lambda and then finishes the mode. The owner sets the
 * lambdas and contentRect, and the two callback classes only forward to this handler.
 */
package actionmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.compose.ui.geometry.Rect

internal class TextActionHandler(val onDestroy: (() -> Unit)?) {

    var contentRect: Rect = Rect.Zero

    var copy: (() -> Unit)? = null
    var paste: (() -> Unit)? = null
    var cut: (() -> Unit)? = null
    var selectAll: (() -> Unit)? = null


    fun onItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // A null item throws here, and ids other than the four known ones return false so the
        // click is not consumed.
        when (item!!.itemId) {
            MENU_ITEM_COPY -> copy?.invoke()
            MENU_ITEM_PASTE -> paste?.invoke()
            MENU_ITEM_CUT -> cut?.invoke()
            MENU_ITEM_SELECT_ALL -> selectAll?.invoke()
            else -> return false
        }

        // Finishing closes the menu after any known item, even if its lambda was null, and ending
        // the mode reaches onDestroyActionMode, which runs onDestroy.
        mode?.finish()

        return true
    }

    fun onCreate(mode: ActionMode?, menu: Menu?) {
        // Both arguments must be non-null, or requireNotNull throws IllegalArgumentException.
        val myMenu = requireNotNull(menu)
        requireNotNull(mode)

        copy?.let { myMenu.addMenuItem(MENU_ITEM_COPY) }
        paste?.let { myMenu.addMenuItem(MENU_ITEM_PASTE) }
        cut?.let { myMenu.addMenuItem(MENU_ITEM_CUT) }
        selectAll?.let { myMenu.addMenuItem(MENU_ITEM_SELECT_ALL) }
    }

    fun onPrepare(mode: ActionMode?, menu: Menu?): Boolean {
        if (mode == null || menu == null)
            return false

        // Each call adds or removes a single item, so clearing paste after creation removes item 1
        // and leaves copy, cut and select all.
        menu.updateMenuItem(MENU_ITEM_COPY, copy)
        menu.updateMenuItem(MENU_ITEM_PASTE, paste)
        menu.updateMenuItem(MENU_ITEM_CUT, cut)
        menu.updateMenuItem(MENU_ITEM_SELECT_ALL, selectAll)

        return true
    }


    companion object {
        // Menu item ids, also used as the item order
        private val MENU_ITEM_COPY = 0
        private val MENU_ITEM_PASTE = 1
        private val MENU_ITEM_CUT = 2
        private val MENU_ITEM_SELECT_ALL = 3

        private fun Menu.addMenuItem(item: Int) {
            val titleResId = when (item) {
                MENU_ITEM_COPY -> android.R.string.copy
                MENU_ITEM_PASTE -> android.R.string.paste
                MENU_ITEM_CUT -> android.R.string.cut
                MENU_ITEM_SELECT_ALL -> android.R.string.selectAll

                else -> throw NoWhenBranchMatchedException()
            }

            // Uses group 0 and passes the id as the order too, so an item re-added later by
            // updateMenuItem still lands in its place, e.g. paste (1) between copy (0) and cut
            // (2).
            add(0, item, item, titleResId).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        // Adds the item when it has an action, removes it when it has none
        private fun Menu.updateMenuItem(item: Int, isEnabled: (() -> Unit)?) {
            if (isEnabled != null && findItem(item) == null) {
                addMenuItem(item)
            } else if (isEnabled == null && findItem(item) != null) {
                removeItem(item)
            }
        }
    }
}
