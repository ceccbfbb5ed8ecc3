// Stand-in for a transport library's transformer (not served in this shape): the payload transformer under this name.
package transport

fun interface Transformer : PayloadTransformer<Any?, Any?>
