// Stand-in for an installations service's token result (not served; Firebase installations): the token it carries.
package installations

class TokenResult(val token: String?)
