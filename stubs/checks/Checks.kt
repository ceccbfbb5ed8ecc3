// Stand-in for a media library's argument checks (not served in this shape).
package checks

object Checks {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        require(expression)
    }
}
