// Stand-in for Play Core and media listener plumbing (not served in this shape): listener events and the review-flow completion listener.
package listeners

import playtasks.OnPlayTaskCompleteListener
import playtasks.PlayTask

class ListenerSet {
    fun interface Event<T> {
        fun invoke(listener: T)
    }
}

/** Completes the review flow; [kind] tells which flow it closes. */
class ReviewCompleteListener(val kind: Int) : OnPlayTaskCompleteListener {
    var completed: PlayTask<*>? = null
        private set

    override fun onComplete(p0: PlayTask<*>) {
        completed = p0
    }
}
