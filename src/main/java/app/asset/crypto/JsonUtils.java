/*
 * Reads typed values from a JSONObject without throwing. When the key is absent, the default is
 * returned. When the value can't be converted, the exception is printed and the default is
 * returned.
 */
package app.asset.crypto;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static String optString(JSONObject jsonObj, String key, String defaultVal) {
        String value = defaultVal;
        if (jsonObj.has(key)) {
            try {
                value = jsonObj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static int optInt(JSONObject jsonObj, String key, int defaultVal) {
        int value = defaultVal;
        if (jsonObj.has(key)) {
            try {
                value = jsonObj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;

    }

}
