// Stand-in for the component registrar (not served; Firebase components): a source of components.
package com.google.firebase.components

interface ComponentRegistrar {
    fun getComponents(): List<*>
}
