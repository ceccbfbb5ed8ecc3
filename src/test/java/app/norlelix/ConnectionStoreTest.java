package app.norlelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStoreTest {

    @Test
    public void storesTheServerDetailsAndTheConnectedFlag() {
        ConnectionStore store = new ConnectionStore(RuntimeEnvironment.getApplication());
        assertFalse(store.isConnected());
        store.saveDetails(1000L, "10.1.2.3", "key-1", "wifi", "");

        HashMap details = store.getDetails();
        assertEquals("10.1.2.3", details.get("ip"));
        assertEquals("10.1.2.3", details.get("pingIp"));
        assertEquals("wifi", store.getNetwork());

        store.setConnected(1);
        assertTrue(store.isConnected());
        assertEquals("", store.getPin());
    }
}
