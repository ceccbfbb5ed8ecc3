/*
 * Lists the account's devices in a ListView through DeviceAdapter and acts as that adapter's
 * DeviceRemoveListener, so a delete tap opens a confirmation dialog whose Yes button hands this
 * fragment and the device to TaskRunner. onCreate reads the "from" flag and the OTP from the
 * arguments. onViewCreated then shows a progress dialog, requests the list, attaches the adapter
 * and observes the repository. A 200 response swaps the list into the adapter. Proceed reopens
 * this same destination with the same arguments.
 */
package app.ui.callback2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toolbar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.valtavo.newvpn.ui.device.DeviceListViewModel
import com.valtavo.newvpn.ui.otpverify.OtpverifyActivity
import com.xcomplus.vpn.R

import dagger.hilt.android.AndroidEntryPoint

import app.auth.ApiConfig
import app.ui.callback.TaskRunner
import dev.shreyaspatil.MaterialDialog.MaterialDialog
import dev.shreyaspatil.MaterialDialog.model.TextAlignment
import app.model.DeviceData
import app.security.KeyStoreCipher

import java.util.ArrayList

@AndroidEntryPoint
class DeviceListFragment : Fragment(), DeviceRemoveListener {

    companion object {
        /** The state the device list starts in. */
        const val INITIAL_STATE = 0
    }

    private var listener: ValueListener? = null
    /**
     * The argument can set this to null, and from.toString() then yields "null", which never
     * equals "otp".
     */
    private var from: String? = ""

    /**
     * Assigned only in onViewCreated, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var customProgress: KeyStoreCipher
    private val viewCache = mutableMapOf<Int, View>()
    private var devices: ArrayList<DeviceData>? = null
    private var adapter: DeviceAdapter? = null
    /**
     * Keeps the last non-zero count; a later 0 is ignored, so the value never drops back to 0.
     */
    private var userDevices: Int = 0
    @get:JvmName("viewModel")
    // No Hilt base is generated for this fragment: the view model comes from the host's Hilt factory.
    val viewModel: DeviceListViewModel by lazy { ViewModelProvider(this, requireActivity().defaultViewModelProviderFactory)[DeviceListViewModel::class.java] }
    fun getViewModel() = viewModel

    /** The devices shown and their adapter; LogoutDeviceObserver drops a removed device from both. */
    val deviceList: ArrayList<DeviceData> get() = devices ?: ArrayList<DeviceData>().also { devices = it }
    /**
     * The adapter is built once, on first access, using from as it stands then; it needs an
     * attached activity.
     */
    val deviceListAdapter: DeviceAdapter
        get() = adapter ?: DeviceAdapter(requireActivity(), deviceList, this, from.toString()).also { adapter = it }
    var selectedPlan = ""

    /** The OTP of the delete-account flow, sent with the device list and delete requests. */
    var otpValue: String
        get() = selectedPlan
        set(value) {
            selectedPlan = value
        }
    var otpActivity: OtpverifyActivity? = null

    override fun onRemoveRequested(deviceData: DeviceData) {


        // activity!! throws if the fragment is detached. setCancelable(false) means the dialog
        // closes only through a button.
        MaterialDialog.Builder(activity!!)
            .setTitle("Remove Device", TextAlignment.CENTER)
            .setMessage("Are you sure to remove this device", TextAlignment.CENTER)
            .setCancelable(false)
            .setPositiveButton("Yes", TaskRunner(this@DeviceListFragment, deviceData))
            .setNegativeButton("Cancel", androidx.room.b_2(15))
            .build()
            .show()


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, from stays "" and selectedPlan stays "".
        arguments?.let {
            from = it.getString("from")
            // Only a present value replaces the empty default.
            it.getString(ApiConfig.ParamKeys.LOCAL_EMAIL_ID)?.let { otp -> selectedPlan = otp }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_device_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear the view cache
        viewCache.clear()
    }

    @SuppressLint("SuspiciousIndentation", "DiscouragedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        customProgress = KeyStoreCipher(requireActivity())

        // Only the "otp" flow shows the toolbar; other flows keep the layout's own visibility.
        if (from.toString() == "otp") {
            requireView().findViewById<Toolbar>(R.id.toolBar).visibility = View.VISIBLE
        }
        customProgress.showProgress("Loading, Please wait")
        viewModel.submitOtp(ApiConfig.ParamKeys.LOCAL_EMAIL_ID, selectedPlan)
        // The adapter is attached before any answer arrives, so it first shows an empty list.
        requireView().findViewById<ListView>(R.id.deviceListView).adapter = deviceListAdapter
        // submitOtp asks for the account's devices; the answer ends the progress and fills the list.
        viewModel.repository.getPurchaseLiveData().observe(viewLifecycleOwner) {
            // Every response dismisses the progress dialog; a non-200 status leaves the current
            // rows unchanged.
            customProgress.dismissDialog()
            if (it.status == 200) {
                // The fragment and the adapter now hold the same list object, so a removal made
                // through either one is seen by both.
                devices = it.data
                deviceListAdapter.devices = it.data
                // This is needed because getCount reads the replaced list only when the ListView
                // asks again.
                deviceListAdapter.notifyDataSetChanged()
            }
        }

        requireView().findViewById<TextView>(R.id.warning_action).setOnClickListener {
            findNavController().navigate(R.id.contactUsFragment)
        }

        viewModel.repository.deviceCount()
            .observe(viewLifecycleOwner) {
                if (it != 0) {
                    userDevices = it

                }
            }


        requireView().findViewById<Toolbar>(R.id.toolBar).setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        requireView().findViewById<Button>(R.id.proceed)
            .setOnClickListener {
                val bundle = Bundle()
                bundle.putString(ApiConfig.ParamKeys.LOCAL_EMAIL_ID, selectedPlan)
                bundle.putString("from", from)
                // Popping deviceListFragment inclusively replaces this instance with a fresh one
                // that carries the same OTP and from. The list then reloads through onViewCreated,
                // and the back stack keeps a single copy.
                findNavController().navigate(R.id.deviceListFragment, bundle, NavOptions.Builder().setPopUpTo(
                    R.id.deviceListFragment, true).build())
            }

    }

}
