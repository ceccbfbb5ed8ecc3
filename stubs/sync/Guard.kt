// Stand-in for a transport library's store guard (not served in this shape): the section it runs.
package sync

class Guard {
    fun interface GuardedSection {
        fun execute(): Any?
    }
}
