// Short name under which the shrunk code reads the main-thread dispatcher; it is the real one.
package kotlinx.coroutines.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

object l_2 {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
