package app.browser

/** What the tab list asks of the browser. */
interface TabActionListener {
    fun onNewTab()
    fun onTabSelected(index: Int)
    fun onTabClosed(index: Int)
}
