package actionmenu

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextActionHandlerTest {
    private class Mode : ActionMode() {
        var finished = 0
        override fun finish() { finished++ }
        override fun setTitle(title: CharSequence?) {}
        override fun setTitle(resId: Int) {}
        override fun setSubtitle(subtitle: CharSequence?) {}
        override fun setSubtitle(resId: Int) {}
        override fun setCustomView(view: View?) {}
        override fun invalidate() {}
        override fun getMenu(): Menu? = null
        override fun getTitle(): CharSequence? = null
        override fun getSubtitle(): CharSequence? = null
        override fun getCustomView(): View? = null
        override fun getMenuInflater(): MenuInflater? = null
    }

    private fun menu(): Menu {
        val context = RuntimeEnvironment.getApplication()
        return PopupMenu(context, View(context)).menu
    }

    @Test
    fun theMenuHoldsAnItemForEachActionInAFixedOrder() {
        val handler = TextActionHandler(null)
        handler.selectAll = {}
        handler.copy = {}
        val menu = menu()
        val callback = ActionModeCallback(handler)

        assertTrue(callback.onCreateActionMode(Mode(), menu))
        assertEquals(listOf(0, 3), (0 until menu.size()).map { menu.getItem(it).itemId })

        // an action set later gains its item, one cleared loses it
        handler.paste = {}
        handler.copy = null
        assertTrue(callback.onPrepareActionMode(Mode(), menu))
        assertNull(menu.findItem(0))
        assertNotNull(menu.findItem(1))
        assertFalse(callback.onPrepareActionMode(null, menu))
    }

    @Test
    fun aClickRunsItsActionAndClosesTheModeUnlessTheIdIsUnknown() {
        var cuts = 0
        var destroyed = 0
        val handler = TextActionHandler { destroyed++ }
        handler.cut = { cuts++ }
        val menu = menu()
        val mode = Mode()
        val callback = ActionModeCallback(handler)
        callback.onCreateActionMode(mode, menu)

        assertTrue(callback.onActionItemClicked(mode, menu.findItem(2)))
        assertEquals(1, cuts)
        assertEquals(1, mode.finished)

        val other = menu.add(0, 42, 42, "other")
        assertFalse(callback.onActionItemClicked(mode, other))
        assertEquals(1, mode.finished)

        callback.onDestroyActionMode(mode)
        assertEquals(1, destroyed)
    }
}
