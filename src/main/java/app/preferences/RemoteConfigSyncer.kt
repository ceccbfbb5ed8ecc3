package app.preferences

import android.content.Context
import android.preference.PreferenceManager
import android.webkit.URLUtil

import androidx.lifecycle.MutableLiveData

import b1.b_2

import app.network.PrefUtils
import app.network.IpUtils

import ne.c_2
import ne.m

import r9.z_2

/**
 * Listens to remote values in the Firebase Realtime Database and stores
 * the API URL, the replica API value and the server change count.
 */
class RemoteConfigSyncer(val context: Context) {

    /**
     * Set to true only when the remote count is higher than the stored one. postValue allows this
     * from a non-main thread.
     */
    val serverChangeReceiver = MutableLiveData<Boolean?>()

    val apiDataReference: c_2
    val replicaApiReference: c_2
    val serverChangeReference: c_2

    companion object {
        var instance: RemoteConfigSyncer? = null
    }

    init {
        val firebaseDatabase = b_2.A()
        apiDataReference = firebaseDatabase.a("apiv")
        replicaApiReference = firebaseDatabase.a("rapi")
        serverChangeReference = firebaseDatabase.a("server_changed")
    }

    fun fetchRemoteConfig() {
        // Fetch API URL
        apiDataReference.a(object : m {
            override fun b(dataSnapshot: z_2) {
                val value = dataSnapshot.e(ApiUrlType())
                if (value != null) {
                    val bURL = value.trim().replace(" ", "")
                    // An invalid URL is dropped, and any value saved earlier stays.
                    if (URLUtil.isValidUrl(bURL)) {
                        val bData = IpUtils.convert(0, bURL)
                        PrefUtils.saveString(context, "pref_bg_api", bData)
                    }
                }
            }

            override fun a(databaseError: ne.a_2) {
                databaseError.b().printStackTrace()
            }
        })

        // Fetch Replica API (ABIS)
        replicaApiReference.a(object : m {
            override fun b(dataSnapshot: z_2) {
                val value = dataSnapshot.e(ApiAbisType())
                if (value != null) {
                    // Unlike the API URL, this value is saved without URL validation.
                    val bData = IpUtils.convert(0, value.trim().replace(" ", ""))
                    PrefUtils.saveString(context, "pref_base_abis", bData)
                }
            }

            override fun a(databaseError: ne.a_2) {
                databaseError.b().printStackTrace()
            }
        })

        // Fetch Server Change Status
        serverChangeReference.a(object : m {
            override fun b(dataSnapshot: z_2) {
                try {
                    // A missing count does nothing. Any exception while reading is only printed.
                    val updatedVPNServersCount = dataSnapshot.e(ServerChangeCountType())?.toInt()
                    if (updatedVPNServersCount != null) {
                        val selectedLocationPreference =
                            PreferenceManager.getDefaultSharedPreferences(context)
                        val storedServerCount =
                            selectedLocationPreference?.getInt("pref_server_change_count", 0) ?: 0
                        // The stored count only goes up. With 5 stored, a remote 5 does nothing,
                        // while a remote 6 posts true and stores 6.
                        if (storedServerCount < updatedVPNServersCount) {
                            serverChangeReceiver.postValue(true)
                            PrefUtils.saveInt(
                                context,
                                "pref_server_change_count",
                                updatedVPNServersCount
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun a(databaseError: ne.a_2) {
                databaseError.b().printStackTrace()
            }
        })
    }
}
