package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for Android main-thread dispatchers that also support [Delay].
 */
abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay
