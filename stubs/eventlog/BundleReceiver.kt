// Stand-in for an analytics event receiver (not served; Firebase analytics connector).
package eventlog

import android.os.Bundle

fun interface BundleReceiver {
    fun onBundle(bundle: Bundle?)
}
