// Stand-in for a document store's listener registration (not served in this shape): removing it stops the listener.
package store

class Registration(private val onRemove: Runnable) {
    fun remove() {
        onRemove.run()
    }
}
