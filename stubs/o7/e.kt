// Stand-in for a library's merged task (not served in this shape): kind 4 hands the value to the owner's runner.
package o7

class e(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        throw UnsupportedOperationException("kind $kind of this library task does no work in this program")
    }
}
