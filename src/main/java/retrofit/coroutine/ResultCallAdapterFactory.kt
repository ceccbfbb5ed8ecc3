/*
 * Lets Retrofit service methods return Call<Result<X>>. It builds an adapter only for that exact
 * shape, and every other return type gets null, so Retrofit moves on to its next factory.
 */
package retrofit.coroutine

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.CallAdapter.Factory
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType

class ResultCallAdapterFactory : Factory() {
    private class ResultCallAdapter(private val type: java.lang.reflect.Type) : CallAdapter<Any, Call<Result<Any>>> {
        override fun adapt(call: Call<Any>): Call<Result<Any>> {
            return ResultCall(call)
        }

        override fun responseType(): java.lang.reflect.Type {
            // The body is deserialised as the Result's type argument, so Call<Result<User>> yields
            // User.
            return Factory.getParameterUpperBound(
                0,
                type as ParameterizedType
            )
        }

    }

    override fun get(returnType: java.lang.reflect.Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            return null
        }
        // For Call<Result<User>> this is Result<User>, and a Result with no type arguments is
        // rejected next.
        val responseType = getParameterUpperBound(0, returnType)
        // Call<Result<User>>
        if (responseType !is ParameterizedType) {
            return null
        }
        return if (responseType.rawType == Result::class.java) ResultCallAdapter(
            responseType
        ) else null
    }
}
