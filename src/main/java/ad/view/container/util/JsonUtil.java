/*
 * Flattens a JSON object's top-level members into a string map.
 */
package ad.view.container.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class JsonUtil {
    /** The top-level members of a JSON object as strings; empty when the text is no JSON object. */
    public static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // A null or malformed input throws here, before any entry is added, so the result is
            // always complete or empty.
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Nested values become their JSON text. Example: {"a":1,"b":{"c":true}} gives
                // a="1" and b="{\"c\":true}". Duplicate keys cannot occur in a JSONObject.
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        return map;
    }
}
