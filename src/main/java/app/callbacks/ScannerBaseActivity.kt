package app.callbacks

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.valtavo.newvpn.ui.QrScannerActivity
import com.valtavo.newvpn.ui.QrScannerActivity_GeneratedInjector
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the QR scanner screen: zxing's capture runs on the scanner view that the subclass lays
 * out in initializeContent and returns the scanned text to the caller as SCAN_RESULT; the subclass
 * is injected once its context is there.
 */
abstract class ScannerBaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private lateinit var capture: CaptureManager
    private lateinit var scannerView: DecoratedBarcodeView
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as QrScannerActivity_GeneratedInjector)
                    .injectQrScannerActivity(this as QrScannerActivity)
            }
        }
    }

    abstract fun initializeContent(): DecoratedBarcodeView

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scannerView = initializeContent()
        capture = CaptureManager(this, scannerView)
        capture.initializeFromIntent(intent, savedInstanceState)
        capture.decode()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        scannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
}
