package app.model

import java.io.Serializable
import java.util.ArrayList

/**
 * protocols defaults to an empty list; fp stays null unless set.
 */
data class ProtocolsList(
    @lg.b_2("pls") var protocols    : ArrayList<Protocols> = arrayListOf(),
    @lg.b_2("fp") var fp  : FetchProtocols? = null
) : Serializable
