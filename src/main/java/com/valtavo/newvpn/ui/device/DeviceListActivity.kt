/*
 * Hosts the device-list fragment in the activity's devices container and wires the add-device
 * button. The fragment is built once when the activity is constructed, so the instance placed on
 * screen in onCreate is the same one used later in onActivityResult. A result with request code
 * 123 and RESULT_OK makes the activity call the fragment view model's submitOtp with the local
 * email key and the fragment's selectedPlan.
 */
package com.valtavo.newvpn.ui.device

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.xcomplus.vpn.R
import app.auth.ApiConfig
import devices.BaseActivity
import app.ui.callback2.DeviceListFragment
import app.ui.callback2.ValueListener

class DeviceListActivity : BaseActivity(),
    ValueListener {

    private val viewCache = mutableMapOf<Int, View>()


    private fun findViewCached(viewId: Int): View? {
        // A found view is cached by id, but a missing one returns null before getOrPut stores
        // anything, so later calls for that id search again.
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }


    private val deviceFragment = DeviceListFragment().apply {
        arguments =
            Bundle().apply {
                putString("from", "")
            }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and any cancelled or failed result, are ignored.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            deviceFragment.run {
                viewModel.submitOtp(ApiConfig.ParamKeys.LOCAL_EMAIL_ID, selectedPlan)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_list)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val transaction = supportFragmentManager.beginTransaction()
        // Replace removes any fragment already in the container before adding this one.
        transaction.replace(
            (findViewCached(R.id.devices) as FrameLayout).id,
            deviceFragment
        )
        transaction.commit()

        (findViewCached(R.id.addNewDevice) as com.google.android.material.button.MaterialButton).setOnClickListener {
            addNewDevice()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishing first means Up always closes this screen, whatever the parent activity setting
        // is.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onValue(value: String) {


    }
}
