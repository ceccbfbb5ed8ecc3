/*
 * Wraps a Retrofit call so its outcome arrives as a successful Response holding a Kotlin Result.
 * Bodies become Result.success, and non-2xx responses become Result.failure. The inner
 * ResultCallback converts the delegate's callbacks and reports them against this outer call. All
 * other Call methods forward to the delegate.
 */
package retrofit.coroutine

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class ResultCall<T : Any>(private val delegate: Call<T>) : Call<Result<T>> {
    override fun enqueue(callback: Callback<Result<T>>) {
        // The callback receives this wrapper rather than the delegate, so callers only ever see
        // Call<Result<T>>.
        delegate.enqueue(ResultCallback(callback, this))
    }

    override fun execute(): Response<Result<T>> {
        // Synchronously execute the request and wrap the body in 'Result'
        val response = delegate.execute()
        if (!response.isSuccessful) {
            // A non-2xx reply still returns as an HTTP success, with the status carried inside the
            // HttpException in the Result.
            return Response.success(Result.failure<T>(HttpException(response)))
        }
        val body = response.body()!!  // Assuming the body is not null
        return Response.success(Result.success(body))
    }

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    override fun request(): Request {
        return delegate.request()
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun clone(): Call<Result<T>> {
        return ResultCall(delegate.clone())
    }

    override fun cancel() {
        delegate.cancel()
    }

    private class ResultCallback<T: Any> (
        private val callback: Callback<Result<T>>,
        private val resultCall: ResultCall<T>
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                val code = response.code()
                val body = response.body()!!
                val validSuccess = Result.success(body)
                // The original code is kept, so a 201 stays 201, while the failure branch below
                // falls back to the default 200.
                val result: Response<Result<T>> = Response.success(code, validSuccess)
                callback.onResponse(resultCall, result) // Body is wrapped in Result
            } else {
                val httpException = HttpException(response)
                val failure = Result.failure<T>(httpException)
                callback.onResponse(resultCall, Response.success(failure))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport errors get a readable message, keep the throwable as the cause, and are
            // delivered through onResponse, not onFailure.
            val message = when (t) {
                is IOException -> "No internet connection"
                is HttpException -> "Something went wrong!"
                else -> t.localizedMessage
            }

            val exception = RuntimeException(message, t)
            val error = Result.failure<T>(exception)
            callback.onResponse(resultCall, Response.success(error))
        }
    }
}
