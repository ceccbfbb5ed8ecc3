// Short name under which the shrunk code reads the library's dispatchers; both are the real ones.
package kotlinx.coroutines

object p0_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Default

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
