/*
 * Builds a signature for request parameters: joinParams sorts the keys and joins them as key=value
 * pairs with '&', and sign runs HMAC-SHA1 over that UTF-8 text with the given key.
 */
package app.config.loader;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Builds a request's form body (keys in order) and signs it with the app's key. */
public class ParamSigner {
    public static String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders the keys naturally, so {b=2, a=1} joins as a=1&b=2
        // whatever the input map's order; an empty map gives an empty string.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** HMAC-SHA1 of the joined params, as lower-case hex. */
    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(joinParams(params).getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
