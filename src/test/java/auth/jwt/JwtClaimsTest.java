package auth.jwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.json.JsonBinaryDetector;

@RunWith(RobolectricTestRunner.class)
public class JwtClaimsTest {

    @Test
    public void claimsReadBackFromTheirJson() throws Exception {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("sub", "user-1");
        map.put("exp", new Date(1_700_000_000_123L));
        map.put("roles", Arrays.asList("a", "b"));
        map.put("note", null);
        JwtClaims claims = new JwtClaims(map);
        map.put("sub", "changed");

        JSONObject json = new JSONObject(claims.toString());
        assertEquals("user-1", json.getString("sub"));
        assertEquals(1_700_000_000L, json.getLong("exp"));
        assertEquals("b", json.getJSONArray("roles").getString(1));
        assertFalse(json.has("note"));
    }

    @Test
    public void binaryIsFoundAtAnyDepth() throws Exception {
        JSONObject inner = new JSONObject().put("blob", new byte[] {1});
        JSONObject outer = new JSONObject().put("list", new JSONArray().put("x").put(JSONObject.NULL).put(inner));
        assertTrue(JsonBinaryDetector.containsBinary(outer));
        assertFalse(JsonBinaryDetector.containsBinary(new JSONObject().put("list", new JSONArray().put(1).put(JSONObject.NULL))));
        assertFalse(JsonBinaryDetector.containsBinary(null));
        assertFalse(JsonBinaryDetector.containsBinary("text"));
    }
}
