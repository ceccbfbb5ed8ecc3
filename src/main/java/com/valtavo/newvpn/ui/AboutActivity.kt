/*
 * Shows an about screen with browser links to the terms, the privacy policy and the site, a fixed
 * version label, and an in-app update check through the Play Core AppUpdateManager. A click on the
 * check-update item runs startUpdateFlow, which fetches update info and, if an update is
 * available, registers updateListener and launches a flexible update tagged with
 * updateRequestCode. The result of that prompt comes back through onActivityResult, which toasts
 * the outcome and restarts the flow on failure. Once the download finishes, the listener shows a
 * snackbar whose Install action completes the update. appUpdateManager is only set in onCreate, so
 * startUpdateFlow and onDestroy depend on onCreate having run first.
 */
package com.valtavo.newvpn.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.xcomplus.vpn.R
import app.security.KeyStoreCipher

class AboutActivity : AppCompatActivity(), View.OnFocusChangeListener {
    /**
     * The same value is passed to startUpdateFlowForResult and compared in onActivityResult, so
     * the two must stay equal.
     */
    val updateRequestCode = 123
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Called on each install-state change of the update; only the DOWNLOADED state acts, and every
     * other state is ignored.
     */
    val updateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar()
        }
    }

    /**
     * Runs scaleX and scaleY together from 1.0 to 1.2, so a focused item grows by 20 percent on
     * both axes.
     */
    fun focusIn(v: View) {
        val startScale = 1.0f
        val endScale = 1.2f
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", startScale, endScale)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", startScale, endScale)
        val scaleUp = AnimatorSet()
        scaleUp.play(scaleX).with(scaleY)
        scaleUp.start()
    }

    /**
     * Starts at 1.2 whatever the view's current scale is, so a focus loss in the middle of focusIn
     * jumps to 1.2 before shrinking to 1.0.
     */
    fun focusOut(v: View) {
        val startScale = 1.2f
        val endScale = 1.0f
        val scaleX = ObjectAnimator.ofFloat(v, "scaleX", startScale, endScale)
        val scaleY = ObjectAnimator.ofFloat(v, "scaleY", startScale, endScale)
        val scaleDown = AnimatorSet()
        scaleDown.play(scaleX).with(scaleY)
        scaleDown.start()
    }

    /**
     * Acts only on updateRequestCode: RESULT_OK toasts success, RESULT_CANCELED toasts a user
     * cancel, and any other code toasts a failure and starts the flow again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == updateRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(
                        applicationContext,
                        "Update canceled by user! Result Code: $resultCode",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        applicationContext,
                        "Update Failed! Result Code: $resultCode",
                        Toast.LENGTH_LONG
                    ).show()
                    // Fetches fresh update info, so the flow relaunches only if an update is still
                    // available.
                    startUpdateFlow()
                }
            } else {
                Toast.makeText(
                    applicationContext,
                    "Update success! Result Code: $resultCode",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    lateinit var customProgress: KeyStoreCipher
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // Has to run before any click can reach startUpdateFlow and before onDestroy, because both
        // read this lateinit field.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        if (getSupportActionBar() != null) {
            getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        }
        customProgress = KeyStoreCipher(this)
        val OpenTermsListener = View.OnClickListener {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vpn.example/terms")
                )
            startActivity(browserIntent)
        }
        findViewById<TextView>(R.id.terms).setOnClickListener(OpenTermsListener)
        val OpenPolicyListener = View.OnClickListener {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vpn.example/privacy")
                )
            startActivity(browserIntent)
        }
        findViewById<TextView>(R.id.policy).setOnClickListener(OpenPolicyListener)
        val CheckUpdateListener = View.OnClickListener {
            startUpdateFlow()
        }
        findViewById<TextView>(R.id.checkUpdate).setOnClickListener(CheckUpdateListener)
        val OpenSiteListener = View.OnClickListener {
            val browserIntent =
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://vpn.example/")
                )
            startActivity(browserIntent)
        }
        findViewById<TextView>(R.id.site).setOnClickListener(OpenSiteListener)
        // The activity is the focus listener for all four items, and onFocusChange casts each one
        // to a TextView.
        findViewById<TextView>(R.id.policy).setOnFocusChangeListener(this)
        findViewById<TextView>(R.id.checkUpdate).setOnFocusChangeListener(this)
        findViewById<TextView>(R.id.terms).setOnFocusChangeListener(this)
        findViewById<TextView>(R.id.site).setOnFocusChangeListener(this)
        // The version label is a fixed string written here, not read from the installed package.
        findViewById<TextView>(R.id.version).setText("2.0.21 [64]")
    }

    /**
     * Pairs the scale animation with a background swap: indicator_empty_color while the item is
     * focused, transparent once focus leaves.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val content = v as TextView
        if (hasFocus) {
            focusIn(v)
            content.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.indicator_empty_color
                )
            )
        } else {
            focusOut(v)
            content.setBackgroundColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.transparent
                )
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Works asynchronously: the info task's success listener launches the flow only when
     * updateAvailability is UPDATE_AVAILABLE. Other availability states do nothing, and a failed
     * query only prints its stack trace.
     */
    fun startUpdateFlow() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Unregistering first means a repeated start, from a retry or another click, still
                // leaves updateListener registered once.
                appUpdateManager.unregisterListener(updateListener)
                appUpdateManager.registerListener(updateListener)
                // A FLEXIBLE update downloads in the background while the screen stays usable, and
                // the user's answer to the prompt arrives in onActivityResult.
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    updateRequestCode
                )
            }
        }

        appUpdateInfoTask.addOnFailureListener { e ->
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Stops install-state callbacks from reaching this activity after it has been destroyed.
        appUpdateManager.unregisterListener(updateListener)
        super.onDestroy()
    }

    /** Installs a downloaded update (the update-check glue calls it once the download has finished). */
    fun completeUpdate() = appUpdateManager.completeUpdate()

    // Offers to install an update that has finished downloading
    fun showInstallSnackbar() {
        // Anchors the snackbar on the root of the content view; LENGTH_INDEFINITE keeps it on
        // screen until the user acts or it is replaced.
        val rootView = findViewById<View>(android.R.id.content)
        val snackBar = Snackbar.make(
            rootView.rootView,
            "New app is ready!",
            Snackbar.LENGTH_INDEFINITE
        )
        val action = "Install"
        // Install hands the downloaded flexible update to completeUpdate, which installs it and
        // restarts the app.
        val callback = View.OnClickListener { appUpdateManager.completeUpdate() }
        snackBar.setAction(action, callback)
        val textColor: Int = resources.getColor(R.color.indicator_fill_color)
        snackBar.setActionTextColor(textColor)
        snackBar.show()
    }

}
