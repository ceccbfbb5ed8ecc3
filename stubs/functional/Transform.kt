// Stand-in for a transport library's function type (not served in this shape).
package functional

fun interface Transform {
    fun apply(input: Any?): Any?
}
