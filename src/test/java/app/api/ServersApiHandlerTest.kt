package app.api

import app.network.PrefUtils
import app.repository.XcomRepository
import backend.TestBackend
import backend.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 3: the server list arrives by country, region and protocol, and is kept for the next start. */
@RunWith(RobolectricTestRunner::class)
class ServersApiHandlerTest {
    private val backend = TestBackend()

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun serverListArrivesAndIsKept() {
        val context = RuntimeEnvironment.getApplication()
        backend.signIn(context, "cy@mail.example", "phone-3")
        val handler = ServersApiHandler(context, XcomRepository(context, backend.userApi()))
        handler.getServerList(false)

        val list = await(handler.serverListLiveData)
        assertEquals(200, list.status)
        assertEquals(listOf("free", "premium"), list.categoryData.keys.toList())
        val region = list.categoryData.getValue("free").first().regions.first()
        val server = region.servers.first()
        assertEquals("127.0.0.1", server.serverIp)
        assertEquals(listOf("udp", "tcp"), server.controls!!.protocols.map { it.protocolValue })
        assertTrue(PrefUtils.getString(context, "servers").contains(region.regionId!!))
    }
}
