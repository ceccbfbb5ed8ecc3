package utils

/** The signed-in user's token for the requests of the screen that sets it. */
object Session {
    var userToken: String = ""
}
