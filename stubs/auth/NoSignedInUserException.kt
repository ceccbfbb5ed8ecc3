// Stand-in for an auth SDK's "nobody signed in" error (not served; Firebase Auth interop).
package auth

class NoSignedInUserException(message: String) : Exception(message)
