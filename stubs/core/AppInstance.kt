// Stand-in for an app instance of a component registry (not served; Firebase app): its persistence key.
package core

class AppInstance(private val name: String) {
    fun key(): String = name
}
