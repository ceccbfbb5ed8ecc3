// Stand-in for a media library's argument checks (not served in this shape).
package checks

object ResultUtils {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        Checks.checkArgument(expression)
    }
}
