// Stand-in for a library's worker (not served in this shape): b runs the tasks handed to it.
package uf

class l_2(@JvmField val b: Runner) {
    fun interface Runner {
        fun c(task: Runnable)
    }
}
