/*
 * Scans a QR code and uses the scanned text to register this TV through the repository. onCreate
 * opens the scanner at once, and each scan comes back through onActivityResult. There a progress
 * dialog is shown, the request is sent, and the login state is observed until its first answer
 * arrives. Success opens MainActivity and closes this screen. A failed login or a code that is too
 * short shows a toast and reopens the scanner, so scanning repeats until a login succeeds or the
 * scanner returns with no scan result.
 */
package com.valtavo.newvpn.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import app.api.ResultOf
import app.login.ScannerLoginBaseActivity
import com.google.zxing.integration.android.IntentIntegrator
import app.security.KeyStoreCipher
import com.valtavo.newvpn.ui.MainActivity
import com.valtavo.newvpn.ui.QrScannerActivity
import utils.AppConstants
import com.xcomplus.vpn.R

class TVScannerLoginActivity : ScannerLoginBaseActivity()  {

    val viewModel: TelevisionLoginViewModel by viewModels()
    /**
     * Set in onCreate before the first scan starts, so it is ready by the time onActivityResult
     * shows or dismisses the dialog.
     */
    lateinit var customProgress: KeyStoreCipher

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && data.hasExtra("SCAN_RESULT")) {
            val bundle = data.extras
            if (bundle != null) {
                // Only a code longer than six characters is sent, so a six-character scan such as
                // "ABC123" gets the "Not valid code" toast and a new scan.
                if (bundle.get("SCAN_RESULT") != null && bundle.get("SCAN_RESULT")
                        .toString().length > 6
                ) {
                    customProgress.showProgress("Loading, Please wait")
                    // A fresh holder, so the observer below hears this code's answer, not an earlier one's.
                    viewModel.repository.resetLoginResult()
                    // The request is sent before the observer is attached, and the answer is read
                    // from the holder that getLoginState returns.
                    viewModel.repository.registerTvFromMobile(bundle.get("SCAN_RESULT").toString())
                    val loginState = ResultOf.of(viewModel.repository.getLoginState())
                    // The dialog is dismissed on the first result, whether it is a success or a
                    // failure.
                    loginState.observe(this, { result ->
                        customProgress.dismissDialog()
                        when (result) {
                            is ResultOf.Success -> {
                                // Finishing here means Back from MainActivity does not land on
                                // this screen again.
                                startActivity(Intent(this, MainActivity::class.java))
                                finish()
                            }
                            is ResultOf.Failure -> {
                                // Every branch, including else, assigns a string, so the toast
                                // always has a message.
                                var errorMessage: String?
                                when (result.status) {

                                    // Each known status maps to its own string resource, and any
                                    // status not listed here falls back to the internal server
                                    // error text.
                                    AppConstants.USER_ALREADY_REGISTERED_WITH_DEVICE -> {
                                        errorMessage =
                                            resources.getString(R.string.account_already_exits)
                                    }
                                    AppConstants.INTERNAL_SERVER_ERROR -> {
                                        errorMessage =
                                            resources.getString(R.string.internal_server_error)
                                    }
                                    AppConstants.INVALID_EMAIL -> {
                                        errorMessage =
                                            resources.getString(R.string.enter_valid_email)
                                    }
                                    AppConstants.INVALID_EMPTY_PASSWORD -> {
                                        errorMessage =
                                            resources.getString(R.string.error_empty_password)
                                    }

                                    AppConstants.PASSWORD_CANNOT_EXCEED -> {
                                        errorMessage =
                                            resources.getString(R.string.error_password_cannot_exceed)
                                    }

                                    AppConstants.USER_NOT_PRESENT -> errorMessage =
                                        resources.getString(R.string.account_not_found)
                                    AppConstants.INVALID_PASSWORD -> errorMessage =
                                        resources.getString(R.string.invalid_password)

                                    AppConstants.LOGIN_COUNT_EXCEEDED -> errorMessage =
                                        resources.getString(R.string.user_count_exceeded)

                                    AppConstants.USER_ACCOUNT_NOT_ACTIVATED -> {
                                        errorMessage = resources.getString(R.string.error_account_activation)
                                    }
                                    else -> errorMessage =
                                        resources.getString(R.string.internal_server_error)
                                }
                                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                                // After a failure the scanner reopens, so the user can scan a code
                                // again without leaving this screen.
                                startScanner()
                            }
                        }
                        // Removing the observers after the first result means a later scan does
                        // not also trigger this observer a second time.
                        loginState.removeObservers(this)
                    })
                }
                else {
                    Toast.makeText(applicationContext, "Not valid  code", Toast.LENGTH_SHORT)
                        .show()
                    startScanner()
                }
            }
        }
        else if (data != null && data.hasExtra("login_by_code")) {
            val bundle = data.extras
            if (bundle != null && bundle.get("login_by_code") != null &&
                bundle.get("login_by_code") == true
            ) {
                finish()
            }
        }
        else {
            // Reached when the scanner returns no data at all, so the screen closes.
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tvscanner_login)
        customProgress = KeyStoreCipher(this)
        startScanner()
    }

    fun startScanner() {
        // Each call launches a new scan with orientation unlocked, the beep off and
        // QrScannerActivity as the capture screen, and its result returns to onActivityResult.
        val integrator = IntentIntegrator(this)
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", false)
        integrator.addExtra("BEEP_ENABLED", false)
        integrator.setCaptureActivity(QrScannerActivity::class.java)
        integrator.initiateScan()
    }
}
