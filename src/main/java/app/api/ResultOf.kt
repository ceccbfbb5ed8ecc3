package app.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.model.ApiResponse

/** The outcome of a request as the screens take it: the answer, or why it failed. */
sealed class ResultOf<out T> {
    data class Success<out T>(val value: T) : ResultOf<T>()

    data class Failure(val message: String?, val status: Int) : ResultOf<Nothing>()

    companion object {
        /** A 200 answer is a success; any other status (500 when the request failed) a failure. */
        fun of(answers: LiveData<ApiResponse>): LiveData<ResultOf<ApiResponse>> =
            Transformations.map(answers) { if (it.status == 200) Success(it) else Failure(it.message, it.status) }
    }
}
