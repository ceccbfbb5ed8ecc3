// Short name under which the shrunk code reads the global scope; it is the real one.
package kotlinx.coroutines

@OptIn(DelicateCoroutinesApi::class)
object b1_2 {
    @JvmField
    val d: CoroutineScope = GlobalScope
}
