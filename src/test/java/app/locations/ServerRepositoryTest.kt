package app.locations

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import app.model.ServersData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerRepositoryTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val settings = PreferenceManager.getDefaultSharedPreferences(context)
    private val repository = ServerRepository(context)

    private val countries: ArrayList<ServersData> = Gson().fromJson(
        """[{"cname":"Fast","code":"00","ulog":false,"iplog":true,
              "regions":[{"regionid":"r0","server":[{"serverip":"fast-1"}]}]},
            {"cname":"Germany","code":"de","ulog":true,"iplog":false,
              "regions":[{"regionid":"r1","server":[{"serverip":"de-1"}]},
                         {"regionid":"r2","server":[{"serverip":"de-2"}]}]}]""",
        object : TypeToken<ArrayList<ServersData>>() {}.type
    )

    private fun account(type: String, daysLeft: Int, country: String, region: String) {
        context.getSharedPreferences("user_acc_pref", Context.MODE_PRIVATE).edit()
            .putString("pref_account_type", type).putInt("pref_days_left", daysLeft).commit()
        settings.edit().putString("pref_last_selelcted_country", country)
            .putString("selected_region_code", region).commit()
    }

    @Test
    fun freeOrExpiredAccountsGetTheFastServer() {
        for ((type, days) in listOf("free" to 5, "premium" to -1)) {
            account(type, days, "de", "r2")
            repository.chooseServer("All", countries)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("00", settings.getString("pref_last_selelcted_country", null))
            assertEquals("fast-1", settings.getString("pref_last_selelcted_ip", null))
            assertEquals("00", repository.selectedRegion.value!!.code)
        }
    }

    @Test
    fun paidAccountKeepsItsRegionOrFallsToTheCountrysFirst() {
        account("premium", 10, "de", "r2")
        repository.chooseServer("All", countries)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("de-2", settings.getString("pref_last_selelcted_ip", null))
        assertEquals(true, settings.getBoolean("pref_user_log", false))
        assertEquals("de", repository.selectedRegionByCategory.value!!.code)
        assertNull(repository.selectedRegion.value)

        account("premium", 10, "de", "gone")
        repository.chooseServer("All", countries)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("de-1", settings.getString("pref_last_selelcted_ip", null))
        assertEquals("r1", settings.getString("selected_region_code", null))
        assertEquals("de", repository.selectedRegion.value!!.code)
    }

    @Test
    fun unknownSavedCategoryReadsAll() {
        account("premium", 10, "de", "r1")
        settings.edit().putString("pref_last_selelcted_category", "Streaming").commit()
        val chosen = repository.selectByCategory(linkedMapOf("Other" to ArrayList(), "All" to countries))
        assertEquals(2, chosen.size)
        assertEquals("All", settings.getString("pref_last_selelcted_category", null))
    }
}
