// Stand-in for a component registry's registrar hook (not served; Firebase components): turns a registrar into its components.
package components

import com.google.firebase.components.ComponentRegistrar

fun interface RegistrarProcessor {
    fun process(registrar: ComponentRegistrar): List<*>
}
