// View accessors of activity_television_login for the activity that shows it (what kotlinx.android.synthetic generated).
package kotlinx.android.synthetic.main.activity_television_login

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.xcomplus.vpn.R

val Activity.activeLayout: LinearLayout get() = findViewById(R.id.activeLayout)
val Activity.failedLayout: LinearLayout get() = findViewById(R.id.failedLayout)
val Activity.failedText: TextView get() = findViewById(R.id.failedText)
val Activity.retry: Button get() = findViewById(R.id.retry)
val Activity.version: TextView get() = findViewById(R.id.version)
