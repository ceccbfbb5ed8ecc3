// Stand-in for a library's value callback (not served in this shape): receives one payload.
package callbacks

import values.Payload

fun interface ValueCallback {
    fun onValue(payload: Payload)
}
