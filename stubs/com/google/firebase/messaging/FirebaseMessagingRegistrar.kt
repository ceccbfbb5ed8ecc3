// Stand-in for the messaging component registrar (not served; Firebase): the component container builds the one messaging instance.
package com.google.firebase.messaging

import components.Container

object FirebaseMessagingRegistrar {
    @JvmStatic
    fun a(container: Container): FirebaseMessaging = FirebaseMessaging.getInstance()
}
