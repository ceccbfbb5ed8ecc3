/*
 * Binds to VoVpnService as soon as it is constructed and exposes the connection as LiveData. After
 * connecting, serviceInterface holds the wrapped binder and serviceBound is true. After a
 * disconnect, they are false and null. The values are posted, so they reach observers on the main
 * thread some time later, not at once.
 */
package app.hilt

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.MutableLiveData
import com.valtavo.newvpn.VPN.VoVpnService

class VpnServiceConnection(
    context: Context
) : ServiceConnection {

    val serviceBound = MutableLiveData<Boolean>()
    val serviceInterface = MutableLiveData<VpnProcessIface?>()

    init {
        context.bindService(
            Intent(context, VoVpnService::class.java),
            this,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

        try {

            // If wrapping or posting throws, the exception is swallowed and neither LiveData value
            // changes.
            serviceInterface.postValue(
                VpnProcessIface.Stub.asInterface(service)
            )

            serviceBound.postValue(true)

        } catch (e: Exception) {
        }
    }

    /**
     * Both LiveData values are reset on disconnect until the service connects again.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        serviceBound.postValue(false)
        serviceInterface.postValue(null)
    }
}
