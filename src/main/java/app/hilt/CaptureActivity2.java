/*
 * Full-screen barcode scanner built on the ZXing embedded CaptureManager. onCreate inflates the
 * capture layout, ties the manager to the scanner view and starts a single decode. Each later
 * lifecycle, permission and save-state callback is forwarded to that same manager after the
 * superclass call.
 */
package app.hilt;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.xcomplus.vpn.R;

public class CaptureActivity2 extends AppCompatActivity {

    public CaptureManager captureManager;
    public DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the manager is built, because CaptureManager is constructed around the
        // view this inflates.
        barcodeView = createBarcodeView();

        captureManager = new CaptureManager(this, barcodeView);
        // Takes scan options from the launching intent; the saved bundle is null on a fresh start
        // and holds prior state after recreation.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Decode a single barcode and report it to the manager
        captureManager.decode();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // The scanner view sees each key first, and only keys it does not consume reach the
        // default activity handling.
        return (barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event));

    }

    @Override
    public final void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    /**
     * Sets the capture layout as content and returns its scanner view; the cast throws
     * ClassCastException if that id holds another view type.
     */
    public DecoratedBarcodeView createBarcodeView() {
        setContentView(R.layout.zxing_capture);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

}
