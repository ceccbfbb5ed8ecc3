// Stand-in for a library's pending call (not served in this shape): the holder whose sink b takes its failure.
package t9

class p_2 {
    class a_2(@JvmField val b: Sink)

    fun interface Sink {
        fun h(error: Exception)
    }
}
