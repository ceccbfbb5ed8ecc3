package com.valtavo.newvpn.ui.location

/** A load as the locations screen shows it: under way, done with its data, or failed with a message. */
sealed class UiState2<out T> {
    object Loading : UiState2<Nothing>()
    data class Success<T>(val data: T?) : UiState2<T>()
    data class Error(val message: String?) : UiState2<Nothing>()
}
