package app.sorting

import app.model.ServersData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortingComparatorTest {

    private fun server(country: String): ServersData =
        Gson().fromJson("{\"cname\":\"$country\",\"code\":\"${country.take(2)}\"}", ServersData::class.java)

    /** The location list sorts its servers with the no-argument comparator: by country name. */
    @Test
    fun locationListOrdersServersByCountry() {
        val servers = arrayListOf(server("Norway"), server("Austria"), server("Japan"))
        servers.sortWith(SortingComparator())
        assertEquals(listOf("Austria", "Japan", "Norway"), servers.map { it.country })
    }
}
