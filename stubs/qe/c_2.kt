// Stand-in for a library's result dispatcher (not served in this shape): the listener its errors go to.
package qe

class c_2 {
    /** Told the message of a failure (null when there is none). */
    fun interface a_2 {
        fun onError(message: String?)
    }
}
