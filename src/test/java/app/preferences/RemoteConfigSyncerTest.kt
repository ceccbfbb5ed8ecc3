package app.preferences

import android.os.Looper
import android.preference.PreferenceManager
import app.network.PrefUtils
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The remote settings: a new server list is announced only when the remote count rises. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigSyncerTest {

    @Test
    fun serverChangeIsAnnouncedOnlyWhenTheCountRises() {
        val context = RuntimeEnvironment.getApplication()
        val database = FirebaseDatabase.getInstance()
        database.getReference("server_changed").setValue(5)
        database.getReference("apiv").setValue("not a url")
        val syncer = RemoteConfigSyncer(context)
        syncer.fetchRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, syncer.serverChangeReceiver.value)
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_server_change_count", 0))
        assertNull(PrefUtils.getPrefString(context, "pref_bg_api"))

        syncer.serverChangeReceiver.value = null
        database.getReference("server_changed").setValue(5)
        database.getReference("server_changed").setValue(4)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(syncer.serverChangeReceiver.value)

        database.getReference("server_changed").setValue(6)
        database.getReference("apiv").setValue(" http://127.0.0.1:9/api/ ")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, syncer.serverChangeReceiver.value)
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_server_change_count", 0))
        assertEquals("http://127.0.0.1:9/api/", PrefUtils.getPrefString(context, "pref_bg_api"))
    }
}
