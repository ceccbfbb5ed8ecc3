// Stand-in for a library's one-argument function (not served in this shape): the callbacks.Mapper under this name.
package mapping

fun interface Mapper : callbacks.Mapper
