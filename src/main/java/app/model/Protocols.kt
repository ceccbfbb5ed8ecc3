package app.model

import java.io.Serializable

/**
 * All three fields are nullable; port is an Int, the others Strings.
 */
data class Protocols(
    @lg.b_2("n") var protocolName      : String? = null,
    @lg.b_2("pl") var protocolValue     : String? = null,
    @lg.b_2("p") var port              : Int?     = null,
) : Serializable
