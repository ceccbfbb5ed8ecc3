package app.dispatch

import android.os.Handler
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for Android main-thread dispatchers that also support [Delay].
 */
@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher(@JvmField val handler: Handler) : MainCoroutineDispatcher(), Delay
