/*
 * Picks a VPN server from server lists that have been grouped by category. The choice is stored in
 * preferences and the chosen entry is published through two LiveData fields. selectByCategory
 * resolves the category, then chooseServer applies the stored country and region. Free accounts,
 * negative day counts and unmatched selections go to selectFallbackServer, which uses the "00"
 * entry. Each successful path writes the server ip, the logging flags, the region id and the
 * category, and then posts the entry. The input list is returned unchanged, so callers get the
 * selection only from preferences and LiveData.
 */
package app.locations

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.model.ServersData
import app.network.PrefUtils
import app.network.NetUtils.randomInRange

class ServerRepository(private val context: Context) {
    val selectedRegion = MutableLiveData<ServersData>()
    val selectedRegionByCategory = MutableLiveData<ServersData>()

    /**
     * Uses the first entry coded "00". Within it, the region whose id equals regionCode is taken
     * (the last such match), or else a random region. If the list has no "00" entry, nothing is
     * stored or posted.
     */
    fun selectFallbackServer(
        regionCode: String,
        category: String,
        serverData: List<ServersData>
    ) {
        for (data in serverData) {
            if (data.code!! == "00") {
                var selectedRegion = data.regions[randomInRange(0, data.regions.size - 1)]
                for (region in data.regions) {
                    if (region.regionId == regionCode) {
                        selectedRegion = region
                    }
                }
                PrefUtils.setPrefString(
                    context,
                    "pref_last_selelcted_country",
                    "00"
                )
                // The region's servers list must be non-empty for this index to exist. A null
                // server entry passes a null ip to PrefUtils.
                val randomIndex = randomInRange(0, selectedRegion.servers.size - 1)
                val selectedServer = selectedRegion.servers[randomIndex]
                PrefUtils.setPrefString(context, "pref_last_selelcted_ip", selectedServer?.serverIp)
                PrefUtils.setPrefBoolean(
                    context,
                    "pref_user_log",
                    data.userLogEnabled
                )
                PrefUtils.setPrefBoolean(context, "pref_ip_log", data.ipLogEnabled)
                PrefUtils.setPrefString(
                    context,
                    "selected_region_code",
                    selectedRegion.regionId
                )
                PrefUtils.setPrefString(context, "pref_last_selelcted_category", category)
                selectedRegionByCategory.postValue(data)
                // This path posts to both LiveData fields.
                this.selectedRegion.postValue(data)
                return
            }
        }
    }

    /**
     * This method is used to choose a server based on the region code and category.
     * @param category The category of the servers.
     * @param serverData The list of server data.
     */
    fun chooseServer(category: String, serverData: List<ServersData>): List<ServersData> {
        val selectedCode =
            PrefUtils.getPrefString(context, "pref_last_selelcted_country")
                ?: "00"
        // With no stored values, the country defaults to "00" and the region id to an empty
        // string.
        val regionCode =
            PrefUtils.getPrefString(context, "selected_region_code") ?: ""
        val userPref = context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE)
        val userType = userPref.getString("pref_account_type", "free")
        val daysLeft = userPref.getInt("pref_days_left", 0)
        // A missing account type defaults to "free", so users with no stored type always take the
        // fallback. A missing day count defaults to 0, which does not trigger the fallback.
        if (userType.equals("free", false) || daysLeft < 0) {
            selectFallbackServer(regionCode, category, serverData)
            return serverData
        }
        for (data in serverData) {
            // For example, with stored country "AB" and region "r2", an entry coded "AB" with
            // regions r1 and r2 gets a random server from r2. Without r2, it picks from r1 and
            // overwrites selected_region_code with r1.
            if (data.code!! == selectedCode) {
                for (region in data.regions) {
                    if (region.regionId.equals(regionCode, false)
                    ) {
                        val randomIndex = randomInRange(0, region.servers.size - 1)
                        val selectedServer = region.servers[randomIndex]
                        PrefUtils.setPrefString(
                            context,
                            "pref_last_selelcted_ip",
                            selectedServer?.serverIp
                        )
                        PrefUtils.setPrefBoolean(
                            context,
                            "pref_user_log",
                            data.userLogEnabled
                        )
                        PrefUtils.setPrefBoolean(
                            context,
                            "pref_ip_log",
                            data.ipLogEnabled
                        )
                        PrefUtils.setPrefString(
                            context,
                            "selected_region_code",
                            region.regionId
                        )
                        PrefUtils.setPrefString(
                            context,
                            "pref_last_selelcted_category",
                            category
                        )
                        // Only selectedRegionByCategory is posted on this path. The first-region
                        // path and the fallback path post both fields.
                        selectedRegionByCategory.postValue(data)
                        return serverData
                    }
                }
                // A matching entry with no regions is passed over, and the loop keeps looking.
                if (data.regions.size > 0) {
                    val region = data.regions[0]
                    val randomIndex = randomInRange(0, region.servers.size - 1)
                    val selectedServer = region.servers[randomIndex]
                    PrefUtils.setPrefString(
                        context,
                        "pref_last_selelcted_ip",
                        selectedServer?.serverIp
                    )
                    PrefUtils.setPrefBoolean(
                        context,
                        "pref_user_log",
                        data.userLogEnabled
                    )
                    PrefUtils.setPrefBoolean(context, "pref_ip_log", data.ipLogEnabled)
                    PrefUtils.setPrefString(
                        context,
                        "selected_region_code",
                        region.regionId
                    )
                    PrefUtils.setPrefString(
                        context,
                        "pref_last_selelcted_category",
                        category
                    )
                    selectedRegionByCategory.postValue(data)
                    selectedRegion.postValue(data)
                    return serverData
                }
            }
        }
        // This is reached when no entry matches the stored country or every matching entry has no
        // regions.
        selectFallbackServer(regionCode, category, serverData)
        return serverData
    }

    /**
     * Uses the stored category if the map has it, then "All", then the map's first key in
     * insertion order. An empty map sends an empty list to chooseServer with category "All".
     */
    fun selectByCategory(categoryData: LinkedHashMap<String, ArrayList<ServersData>>): List<ServersData> {
        var category = PrefUtils
            .getPrefString(context, "pref_last_selelcted_category") ?: "All"
        var catServers: ArrayList<ServersData> = ArrayList()
        if (categoryData.containsKey(category)) {
            catServers = categoryData[category]!!
        } else {
            category = "All"
            if (categoryData.containsKey("All")) {
                catServers = categoryData["All"]!!
            } else if (categoryData.keys.size > 0) {
                category = categoryData.keys.first()
                catServers = categoryData[category]!!
            }
        }
        return chooseServer(category, catServers)
    }
}
