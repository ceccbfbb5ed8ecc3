package app.hilt;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xcomplus.vpn.R;

/**
 * Scanner activity that forwards its lifecycle, key and permission events to a CaptureManager
 * built around the decorated barcode view.
 */
public class CaptureActivity2 extends AppCompatActivity {

    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and must run before the CaptureManager is built, since the manager
        // takes this view.
        barcodeView = createBarcodeView();

        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // This local shadows the barcodeView field, which keeps holding the decorated view.
        BarcodeView barcodeView = captureManager.b.d;
        DecoratedBarcodeView.WrappedCallback callback = captureManager.b.new WrappedCallback(captureManager.i);
        // Decode a single barcode and report it through the wrapped callback
        barcodeView.D = 2;
        barcodeView.E = callback;
        barcodeView.i();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.e_3 = true;
        captureManager.f.b();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // The barcode view sees key events first, and the activity's default handling runs only
        // when it does not consume them.
        return (barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));

    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.b.d.c();
        captureManager.f.b();
        captureManager.g.close();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Throws on a null manager before any result is handled.
        captureManager.getClass();
        // Results for any other request code are ignored.
        if (requestCode == 250) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                captureManager.b.d.e();
            } else {
                captureManager.a();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.d();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVED_ORIENTATION_LOCK", captureManager.c);
    }

    public DecoratedBarcodeView createBarcodeView() {
        setContentView(R.layout.zxing_capture);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

}
