package enums

/** The browser's screen states 1 (home), 2 (page), 3 (tab list) as places 0, 1, 2. */
object StateOrdinal {
    @JvmStatic
    fun getTabsPlace(state: Int): Int = state - 1
}
