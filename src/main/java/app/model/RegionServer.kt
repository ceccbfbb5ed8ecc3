package app.model

import java.io.Serializable

/**
 * server, paired with "data", defaults to a new Server rather than null.
 */
data class RegionServer(
    @lg.b_2("status") var status: Int? = null,
    @lg.b_2("reason") var reason: String? = null,
    @lg.b_2("data")  var server: Server? = Server()
):Serializable
