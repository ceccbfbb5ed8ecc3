// Stand-in for the Crisp chat SDK's message list under its decompiled name (not served): with no chat service a tapped message opens nothing.
package im.crisp.client.internal.r

import android.view.View
import im.crisp.client.internal.c.b_2
import im.crisp.client.internal.c.f_2

object i_2 {
    @JvmStatic
    fun d(conversation: b_2, message: f_2, view: View?) {}
}
