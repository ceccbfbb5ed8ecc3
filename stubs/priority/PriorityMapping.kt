// Stand-in for a transport library's priorities (not served; event upload runtime): the stored number of each priority.
package priority

enum class Priority { DEFAULT, VERY_LOW, HIGHEST }

object PriorityMapping {
    @JvmStatic
    fun valueOf(value: Int): Priority =
        Priority.values().getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
}
