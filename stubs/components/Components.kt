// Stand-in for a component registry (not served; Firebase components): a container that hands out registered components.
package components

class Container(private val instances: Map<Class<*>, Any>) {
    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T = instances[type] as T? ?: throw IllegalArgumentException("No component " + type.name)

    fun <T> provider(type: Class<T>): () -> T = { get(type) }

    fun <T> deferred(type: Class<T>): () -> T? = { instances[type]?.let { type.cast(it) } }
}

fun interface ComponentFactory {
    fun createComponents(container: Container): Any?
}

interface InteropComponent
