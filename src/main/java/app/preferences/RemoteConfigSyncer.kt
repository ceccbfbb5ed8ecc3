/*
 * Mirrors three Firebase Realtime Database nodes into local preferences. The apiv and rapi values
 * are normalized, passed through IpUtils.convert and saved as strings. server_changed holds a
 * count that, when it grows past the stored one, is saved and signalled through
 * serverChangeReceiver. The shared instance comes from getInstance, and listening starts only when
 * startListening or fetchRemoteConfig is called.
 */
package app.preferences

import android.content.Context
import android.preference.PreferenceManager
import android.webkit.URLUtil

import androidx.lifecycle.MutableLiveData

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

import app.network.PrefUtils
import app.network.IpUtils

/**
 * Listens to remote values in the Firebase Realtime Database and stores
 * the API URL, the replica API value and the server change count.
 */
class RemoteConfigSyncer(val context: Context) {

    /**
     * Receives true each time the remote server count exceeds the stored one; false is never
     * posted.
     */
    val serverChangeReceiver = MutableLiveData<Boolean?>()

    val apiDataReference: DatabaseReference
    val replicaApiReference: DatabaseReference
    val serverChangeReference: DatabaseReference

    companion object {
        var instance: RemoteConfigSyncer? = null

        /**
         * Returns the stored instance if there is one, so the context from the first call is kept
         * for the rest of the process.
         */
        fun getInstance(context: Context): RemoteConfigSyncer =
            instance ?: RemoteConfigSyncer(context).also { instance = it }
    }

    init {
        val firebaseDatabase = FirebaseDatabase.getInstance()
        apiDataReference = firebaseDatabase.getReference("apiv")
        replicaApiReference = firebaseDatabase.getReference("rapi")
        serverChangeReference = firebaseDatabase.getReference("server_changed")
    }

    /** Registers the listeners; the view models start them under this name. */
    fun startListening() = fetchRemoteConfig()

    /**
     * Each call registers a fresh set of three listeners without removing earlier ones, so calling
     * it twice handles every change twice.
     */
    fun fetchRemoteConfig() {
        // Fetch API URL
        apiDataReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val value = dataSnapshot.getValue(ApiUrlType())
                if (value != null) {
                    val bURL = value.trim().replace(" ", "")
                    if (URLUtil.isValidUrl(bURL)) {
                        val bData = IpUtils.convert(0, bURL)
                        PrefUtils.saveString(context, "pref_bg_api", bData)
                    }
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                databaseError.toException().printStackTrace()
            }
        })

        // Fetch Replica API (ABIS)
        replicaApiReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val value = dataSnapshot.getValue(ApiAbisType())
                if (value != null) {
                    // Unlike the API URL, this value is saved without a URL validity check.
                    val bData = IpUtils.convert(0, value.trim().replace(" ", ""))
                    PrefUtils.saveString(context, "pref_base_abis", bData)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                databaseError.toException().printStackTrace()
            }
        })

        // Fetch Server Change Status
        serverChangeReference.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    // A value that cannot be read as an Int ends up in the catch block and is only
                    // logged.
                    val updatedVPNServersCount = dataSnapshot.getValue(ServerChangeCountType())?.toInt()
                    if (updatedVPNServersCount != null) {
                        val selectedLocationPreference =
                            PreferenceManager.getDefaultSharedPreferences(context)
                        val storedServerCount =
                            selectedLocationPreference?.getInt("pref_server_change_count", 0) ?: 0
                        // Example: stored 3 and remote 5 posts true and stores 5, while remote 3
                        // or 2 changes nothing, so a lowered count is never adopted. With nothing
                        // stored, the default 0 makes any positive count trigger.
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

            override fun onCancelled(databaseError: DatabaseError) {
                databaseError.toException().printStackTrace()
            }
        })
    }
}
