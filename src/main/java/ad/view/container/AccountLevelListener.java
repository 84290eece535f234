/*
 * Keeps a string map parsed from JSON and serves label and hint text from it under decoded keys;
 * until a load succeeds, every lookup returns an empty string.
 */
package ad.view.container;

import java.util.HashMap;

import ad.core.core.container.container.StringDecoder2;
import ad.core.core.container.container.TextDecoder;
import ad.view.container.util.JsonUtil;

public class AccountLevelListener {
    public HashMap<String, String> entries = null;

    public String getLabel() {
        return lookup(
            TextDecoder.decode(new byte[]{}, 87)
        );
    }

    public String getHint() {
        return lookup(
            TextDecoder.decode(new byte[]{}, 170)
        );
    }

    public boolean load(String json) {
        HashMap<String, String> map = JsonUtil.toMap(json);
        // The map is kept only if it holds a decoded marker key; otherwise the previous entries
        // stay in place and false is returned.
        if (map.containsKey(StringDecoder2.decode(new byte[]{}, 86))) { this.entries = map; return true; }
        return false;
    }

    public String lookup(String key) {
        String value = entries != null ? entries.get(key) : null;
        // A missing key or an unloaded map both give "" rather than null.
        return value == null ? "" : value;
    }
}
