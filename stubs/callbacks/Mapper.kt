// Stand-in for a library's one-argument function (not served in this shape): maps a value to a result.
package callbacks

fun interface Mapper {
    fun apply(value: Any?): Any?
}
