package app.model

import java.io.Serializable
import java.util.ArrayList

/**
 * data and gateway default to empty lists; gateway is paired with "gw".
 */
data class PremiumPlanResponse(
    @lg.b_2("status")var status: Int? = null,
    @lg.b_2("reason")var reason: String? = null,
    @lg.b_2("data")var data: ArrayList<PremiumData> = ArrayList(),
    @lg.b_2("gw")var gateway: ArrayList<Gateway> = ArrayList()
) : Serializable
