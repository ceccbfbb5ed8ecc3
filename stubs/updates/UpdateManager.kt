// Stand-in for a library's update notifications (not served in this shape): an update and its listener.
package updates

class Update

class UpdateManager {
    fun interface Listener {
        fun onUpdate(update: Update)
    }
}
