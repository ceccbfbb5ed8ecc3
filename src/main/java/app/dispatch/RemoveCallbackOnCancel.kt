/*
 * When invoked with any cause, removes the given callback from the owner's handler.
 */
package app.dispatch

class RemoveCallbackOnCancel(private  val owner: AndroidDispatcher, private  val callback: Runnable) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        owner.handler.removeCallbacks(callback)
    }
}
