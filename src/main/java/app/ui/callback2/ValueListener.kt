/*
 * Callback that receives a single String value.
 */
package app.ui.callback2

interface ValueListener {
    fun onValue(string: String)
}
