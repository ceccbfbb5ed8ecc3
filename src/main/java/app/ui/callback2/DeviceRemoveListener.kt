/*
 * Callback through which a device row asks for that device's removal.
 */
package app.ui.callback2

import app.model.DeviceData

interface DeviceRemoveListener {
    fun onRemoveRequested(deviceData: DeviceData)
}
