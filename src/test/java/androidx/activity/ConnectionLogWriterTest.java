package androidx.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.valtavo.newvpn.VPN.log.PacketLogHelper;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.norlelix.LogStore;

@RunWith(RobolectricTestRunner.class)
public class ConnectionLogWriterTest {

    private static byte[] udpTo(int port) {
        ByteBuffer b = ByteBuffer.allocate(28);
        b.put((byte) 0x45).put((byte) 0).putShort((short) 28).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0)
                .put(new byte[]{10, 8, 0, 2}).put(new byte[]{10, 8, 0, 1})
                .putShort((short) 40000).putShort((short) port).putShort((short) 8).putShort((short) 0);
        return b.array();
    }

    @Test
    public void packetLogWriterStoresEachNewDestinationUnderItsLog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PacketLogHelper helper = new PacketLogHelper(context);
        helper.packetQueue = new LinkedBlockingQueue<>();
        helper.logId = 7;
        Thread writer = new Thread(new b_2(helper, 9));
        writer.setDaemon(true);
        writer.start();

        helper.packetQueue.add(udpTo(53));
        helper.packetQueue.add(udpTo(53));
        helper.packetQueue.add(udpTo(443));

        LogStore reader = new LogStore(context);
        JSONArray connections = reader.getConnections(7);
        for (long deadline = System.currentTimeMillis() + 30_000; connections.length() < 2 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
            connections = reader.getConnections(7);
        }
        assertEquals("[\"10.8.0.1:53:17\",\"10.8.0.1:443:17\"]", connections.toString());
        assertEquals(0, reader.getConnections(8).length());
    }
}
