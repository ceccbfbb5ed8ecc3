// Stand-in for a library's observer types (not served in this shape): a subject and the listener told of its changes.
package observers

open class Subject

fun interface Listener {
    fun onChanged(subject: Subject)
}
