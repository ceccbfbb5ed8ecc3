package com.valtavo.newvpn.ui.location

import app.model.ServerResponse

/** The server list load as the locations screen shows it: under way, done with the list, or failed with a message. */
sealed class UiState2 {
    object Loading : UiState2()
    data class Success(val data: ServerResponse?) : UiState2()
    data class Error(val message: String?) : UiState2()
}
