package com.valtavo.newvpn.ui

/** Implemented by the activity component: gives the QR scanner screen its login repository. */
interface QrScannerActivity_GeneratedInjector {
    fun injectQrScannerActivity(activity: QrScannerActivity)
}
