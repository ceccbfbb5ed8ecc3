/*
 * Scans codes with a DecoratedBarcodeView in a small capture layout and lets the user switch the
 * torch on and off. initializeContent, overriding ScannerBaseActivity, sets the layout, stores the
 * scanner view and registers this activity as the torch listener, whose callbacks are empty.
 * onCreate creates the progress helper and attaches a click listener to the codelogin text.
 */
package com.valtavo.newvpn.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.stripe.android.view.s_2
import com.xcomplus.vpn.R

import login.LoginApiHandler as LoginRepository

import app.callbacks.ScannerBaseActivity

import app.security.KeyStoreCipher as CustomProgress

class QrScannerActivity : ScannerBaseActivity(), DecoratedBarcodeView.TorchListener {


    lateinit var customProgress: CustomProgress


    lateinit var dialog: Dialog

    lateinit var loginRepository: LoginRepository
    /**
     * Returns loginRepository, which is lateinit, so reading it before assignment throws.
     */
    val apiHandler get() = loginRepository
    var flashOn = false

    companion object {
        const val requestCodeDefault = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customProgress = CustomProgress(this@QrScannerActivity)
        val codelogin: View = findViewById(R.id.codelogin)
        (codelogin as TextView).setOnClickListener(s_2(this, 2))
    }

    override fun onTorchOn() {

    }

    override fun onTorchOff() {

    }

    /**
     * Must run before switchFlashlight, since it assigns the lateinit barcodeScannerView.
     */
    override fun initializeContent(): DecoratedBarcodeView {
        setContentView(R.layout.capture_small)
        barcodeScannerView = findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
        val switchFlashlightButton: AppCompatImageView = findViewById(R.id.turnFlash)
        barcodeScannerView.setTorchListener(this)
        return findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView
    }

    /**
     * flashOn holds the requested state and flips after each call, starting off; the empty torch
     * callbacks never update it.
     */
    fun switchFlashlight(view: View) {
        if (flashOn) {
            barcodeScannerView.setTorchOff()
        } else {
            barcodeScannerView.setTorchOn()
        }

        flashOn = !flashOn
    }

    lateinit var barcodeScannerView: DecoratedBarcodeView


}
