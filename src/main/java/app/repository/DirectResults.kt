package app.repository

import app.auth.UserApi
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

private val unbox = Result::class.java.getMethod("unbox-impl")

/**
 * Kotlin reads a suspend call's kotlin.Result boxed when the call resumes later and unboxed when it
 * returns at once. Retrofit, written in Java, returns a reply that came before the call suspended
 * (a fast backend, a busy machine) still boxed, and the caller's cast to the body type threw; such
 * a reply is unboxed here on its way back.
 */
fun unboxDirectResults(api: UserApi): UserApi =
    Proxy.newProxyInstance(UserApi::class.java.classLoader, arrayOf(UserApi::class.java)) { _, method, args ->
        val value = try {
            method.invoke(api, *(args ?: arrayOf()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        if (value is Result<*>) unbox.invoke(value) else value
    } as UserApi
