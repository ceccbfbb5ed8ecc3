package devices

import android.content.Intent
import app.tickets.BaseListActivity
import com.valtavo.newvpn.ui.login.TVScannerLoginActivity

/** Base of the device list: view models from the activity component; a new device is a TV signed in by its code. */
abstract class BaseActivity : BaseListActivity() {
    /** Opens the TV code scanner; the device list reloads when it returns RESULT_OK (request 123). */
    fun addNewDevice() = startActivityForResult(Intent(this, TVScannerLoginActivity::class.java), 123)
}
