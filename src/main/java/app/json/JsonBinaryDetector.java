/*
 * Reports whether a value, or anything nested in it through JSONArray and JSONObject containers,
 * is a byte array. containsBinary recurses into each element or member value and stops at the
 * first hit. Any other type, including other collection types, counts as holding no binary.
 */
package app.json;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBinaryDetector {
    public static final Logger logger = Logger.getLogger(JsonBinaryDetector.class.getName());

    /**
     * Example: for an array holding the number 1 and then an inner array holding a byte[], the 1
     * gives false, then recursion into the inner array finds the byte[] and the result is true.
     */
    public static final boolean containsBinary(Object obj) {
        Object value;
        Object value2;
        if (obj == null) {
            return false;
        }
        if (obj instanceof byte[]) {
            return true;
        }
        boolean isArray = obj instanceof JSONArray;
        String errorPrefix = "An error occured while retrieving data from ";
        if (isArray) {
            int length = ((JSONArray) obj).length();
            boolean found = false;
            int i = 0;
            while (!found && i < length) {
                try {
                    // JSON null becomes Java null, so the recursive call returns false for it.
                    if (((JSONArray) obj).isNull(i)) {
                        value2 = null;
                    } else {
                        value2 = ((JSONArray) obj).get(i);
                    }
                } catch (JSONException e) {
                    logger.log(Level.WARNING, errorPrefix + "JSONArray", e);
                    // A read failure ends the scan of this container with false, but an enclosing
                    // container still goes on with its remaining entries.
                    return false;
                }
                found = containsBinary(value2);
                i++;
            }
            return found;
        } else if (!(obj instanceof JSONObject)) {
            return false;
        } else {
            boolean found = false;
            Iterator keys = ((JSONObject) obj).keys();
            while (keys.hasNext() && !found) {
                try {
                    value = ((JSONObject) obj).get((String) keys.next());
                } catch (JSONException e) {
                    logger.log(Level.WARNING, errorPrefix + "JSONObject", e);
                    return false;
                }
                found = containsBinary(value);
            }
            return found;
        }
    }
}
