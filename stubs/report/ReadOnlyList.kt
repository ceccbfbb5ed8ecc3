// Stand-in for a report library's read-only list (not served in this shape): the parts of a report read from JSON.
package report

class ReadOnlyList(items: List<Any?>) : List<Any?> by ArrayList(items)
