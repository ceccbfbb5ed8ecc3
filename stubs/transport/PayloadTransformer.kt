// Stand-in for a transport library's payload transformer (not served in this shape): turns an event into its wire bytes.
package transport

fun interface PayloadTransformer<T, R> {
    fun apply(o: T): R
}
