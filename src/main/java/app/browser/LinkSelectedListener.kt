package app.browser

/** A link or query chosen on the browser's home page. */
interface LinkSelectedListener {
    fun onLinkSelected(link: String)
}
