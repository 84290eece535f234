/*
 * Wraps one parsed JSON object and answers string lookups with a default chosen by the caller.
 * parse returns null instead of throwing when the text does not parse as a JSON object.
 */
package app.sdk.runtime.config.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's settings: a JSON object of string values. */
public class ConfigData {
    private final JSONObject values;

    private ConfigData(JSONObject values) {
        this.values = values;
    }

    // The settings from their JSON text; null when the text is not a JSON object.
    public static ConfigData parse(String text) {
        try {
            return new ConfigData(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString(String key, String def) {
        // The has check sends a missing key straight to def; only a key that is present goes
        // through optString.
        return values.has(key) ? values.optString(key, def) : def;
    }
}
