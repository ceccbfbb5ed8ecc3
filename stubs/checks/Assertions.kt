// Stand-in for a media library's argument checks (not served in this shape).
package checks

object Assertions {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        require(expression)
    }
}
