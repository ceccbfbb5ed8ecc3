package app.browser

/** Hands a tab's close button on to the browser, then shows the remaining tabs. */
class ForwardingTabListener(private val fragment: TabsFragment) : ServerAdapter.TabCloseListener {
    override fun onTabClose(index: Int) {
        fragment.listener?.onTabClosed(index)
        fragment.mainViewModel.tabs.value = fragment.mainViewModel.tabs.value
    }
}
