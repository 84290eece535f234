/*
 * Reads configuration strings through a native method, but only while AppConfig reports the app as
 * enabled, and logs each lookup. loadConfig is the single entry point: loadDefaultConfig and
 * getConfigValue pass it fixed keys, and getConfigValue then parses the result as a JSON object
 * and extracts one field. A single static Callback is stored by reportCallback and invoked by
 * notifyCallback. releaseSdk forwards to NativeBridge.
 */
package com.config;

import android.text.TextUtils;

import com.bridge.NativeBridge;

import org.json.JSONException;
import org.json.JSONObject;

import framework.app.core.common.app.Logger;
import framework.app.core.core.common.AppConfig;
import framework.core.core.common.common.StringDecoder;
import framework.core.core.common.common.common.ConfigStringDecoder;

public final class RemoteConfig {
    private static Callback callback;

    private RemoteConfig() {
    }

    public interface Callback {
        void onLoaded();
    }

    /**
     * Returns "" when disabled, without calling the native lookup; otherwise returns the native
     * result with null mapped to "", so callers never receive null.
     */
    public static String loadConfig(String key) {
        String prefixLog = StringDecoder.decode(new byte[]{}, 140);
        String suffixLog = prefixLog + key;
        Logger.log(StringDecoder.decode(new byte[]{}, 186), suffixLog);
        String result = "";
        if (AppConfig.getInstance().isEnabled()) {
            result = DtXVl(key);
            prefixLog = StringDecoder.decode(new byte[]{}, 126) + key
                    + StringDecoder.decode(new byte[]{}, 236);
            String fullLog = prefixLog + result;
            Logger.log(StringDecoder.decode(new byte[]{}, 214) , fullLog);
            // The log above is built before this check, so a null result is logged as the text
            // "null".
            if (result == null) {
                result = "";
            }
        }
        return result;
    }

    public static native String DtXVl(String key);

    public static void notifyCallback() {
        // Reads the field once into a local, so a concurrent reportCallback(null) between the
        // check and the call cannot cause a NullPointerException.
        Callback current = callback;
        if (current != null) {
            current.onLoaded();
        }
    }

    public static void releaseSdk() {
        NativeBridge.release();
    }

    public static String loadDefaultConfig() {
        return loadConfig(ConfigStringDecoder.decode(new byte[]{}, 165));
    }

    /**
     * Replaces any earlier callback; passing null disables notification.
     */
    public static void reportCallback(Callback newCallback) {
        callback = newCallback;
    }

    /**
     * Returns "" if the config is empty, not valid JSON, or lacks key; otherwise any JSON value is
     * stringified, e.g. 3 gives "3".
     */
    public static String getConfigValue(String key) {
        String configJson = loadConfig(ConfigStringDecoder.decode(new byte[]{}, 39));
        String value = "";
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject json = new JSONObject(configJson);
                if (json.has(key)) {
                    value = String.valueOf(json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String prefix = StringDecoder.decode(new byte[]{}, 157) + key
                + StringDecoder.decode(new byte[]{}, 79);
        String fullLog = prefix + value;
        Logger.log(ConfigStringDecoder.decode(new byte[]{}, 30), fullLog);
        return value;
    }
}
