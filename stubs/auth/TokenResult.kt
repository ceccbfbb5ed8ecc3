// Stand-in for an auth SDK's token result (not served; Firebase interop): the token it carries.
package auth

class TokenResult(private val token: String?) {
    fun token(): String? = token
}
