// Stand-in for the Crisp chat SDK's chat screens under their decompiled names (not served): the chat, e-mail and message fragments; with no chat service their taps change nothing.
package im.crisp.client.internal.u

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment

/** The chat fragment. */
open class b_2 : Fragment() {
    companion object {
        @JvmStatic fun n(fragment: b_2, view: View?) {}
        @JvmStatic fun h(fragment: b_2, view: View?) {}
    }
}

/** The e-mail prompt of the chat. */
open class c_2 : Fragment() {
    companion object {
        @JvmStatic fun h(fragment: c_2, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}

/** A message of the chat. */
open class d_2 : Fragment() {
    companion object {
        @JvmStatic fun f(fragment: d_2, url: String, view: View?) {}
        @JvmStatic fun h(fragment: d_2, view: View?) {}
    }
}
