// Stand-in for a library listener under its decompiled name (not served in this shape): told that something starts, then that it updates.
package billing

interface BillingCallback {
    /** What an event hands on with its kind; the listeners here read nothing of it. */
    class Params

    fun start()
    fun update()
}
