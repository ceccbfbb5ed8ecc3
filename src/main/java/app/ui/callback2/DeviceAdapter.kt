/*
 * Shows one list row per DeviceData, with the brand, the model, an icon picked from deviceType and
 * a delete button that hands the row's device to the callback. The row whose deviceId equals this
 * device's unique id gets a disabled delete button, except when from is "otp". Both getCount and
 * getView read data, and data is replaced through devices, so a caller that swaps the list must
 * then call notifyDataSetChanged.
 */
package app.ui.callback2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.material.button.MaterialButton
import com.xcomplus.vpn.R

import java.util.ArrayList

import app.hilt.DeviceIdHelper
import app.model.DeviceData

class DeviceAdapter(
    private val context: FragmentActivity,
    private var data: ArrayList<DeviceData>,
    private val callback: DeviceRemoveListener,
    private val from: String
) : BaseAdapter() {

    /** The rows shown; a caller that removes a device hands the changed list back here. */
    var devices by ::data
    val listener get() = callback

    /**
     * Read once at construction; every row is compared against this same id.
     */
    private val uniqueId = DeviceIdHelper.getUniqueID(context)

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): Any = data[position]

    /**
     * Every row reports id 0, so row ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long = DEFAULT_VALUE.toLong()

    @SuppressLint("MissingInflatedId", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new row is inflated on every call, because convertView is never reused; passing parent
        // with false gives layout params without attaching the row.
        val rowView = LayoutInflater.from(context)
            .inflate(R.layout.device_list_item, parent, false)
        val deviceData = data[position]

        // Set device name and model
        rowView.findViewById<TextView>(R.id.deviceName).text = deviceData.deviceBrand
        rowView.findViewById<TextView>(R.id.deviceModel).text = deviceData.deviceModel


        // Customize the delete button
        if (from != "otp" && uniqueId == deviceData.deviceId) {
            // In the "otp" flow every row stays deletable; otherwise only the current device's own
            // row is blocked.
            rowView.findViewById<MaterialButton>(R.id.delete).isEnabled = false
            rowView.findViewById<MaterialButton>(R.id.delete).isClickable =
                false

        }
        // The lambda captures this position's deviceData, so the callback receives the device
        // shown in this row.
        rowView.findViewById<MaterialButton>(R.id.delete).setOnClickListener {
            callback.onRemoveRequested(deviceData)
        }

        // Set the device icon based on device type
        when {

            // The branches are checked in order and are case-sensitive, with deviceType required
            // to be non-null: "smart-tv" gets the TV icon, "tablet" gets the tablet icon,
            // "desktop-pc" gets the computer icon, and "TV" or "phone" fall through to the phone
            // icon.
            deviceData.deviceType!!.contains("tv") ->
                rowView.findViewById<ImageView>(R.id.device_icon)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tv))

            deviceData.deviceType!!.contains("tab") -> {
                rowView.findViewById<ImageView>(R.id.device_icon)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.tablet))
            }

            deviceData.deviceType!!.contains("pc") -> {
                rowView.findViewById<ImageView>(R.id.device_icon)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_computer))
            }

            else -> {
                rowView.findViewById<ImageView>(R.id.device_icon)
                    .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phone))
            }


        }


        return rowView
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
