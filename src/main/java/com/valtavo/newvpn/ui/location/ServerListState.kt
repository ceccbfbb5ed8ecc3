package com.valtavo.newvpn.ui.location

import app.model.ServerData
import app.model.ServerEntry
import app.model.ServerResponse
import app.model.ServersResponse

/** The server list load as the locations screen shows it: under way, done with the list, or failed with a message. */
sealed class ServerListState {
    object Loading : ServerListState()
    data class Success(val data: ServerResponse?) : ServerListState()
    data class Error(val message: String?) : ServerListState()

    companion object {
        /**
         * A server list answer: a 200 is the list, each country with its regions' servers as its
         * entries; any other status fails with the answer's reason.
         */
        fun of(response: ServersResponse): ServerListState {
            if (response.status != 200) return Error(response.reason)
            val categories = response.categoryData.mapValuesTo(LinkedHashMap()) { (_, countries) ->
                countries.mapTo(ArrayList()) { country ->
                    ServerData(
                        country = country.country,
                        code = country.code,
                        userLog = country.userLogEnabled,
                        ipLog = country.ipLogEnabled,
                        serverPresent = country.serverPresent,
                        servers = country.regions.flatMap { it.servers }.mapTo(ArrayList()) {
                            ServerEntry(
                                ip = it.serverIp,
                                connectionSettings = it.connectionSettings,
                                key = it.key,
                                pingType = it.pingType,
                                serverType = it.serverType,
                                displayName = it.displayName,
                                pingIp = it.pingIp,
                                forwardIp = it.forwardIp,
                                relayUrl = it.relayUrl,
                                relayDomain = it.relayDomain
                            )
                        }
                    )
                }
            }
            return Success(ServerResponse(response.status, response.reason, categories))
        }
    }
}
