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
        HashMap<String, String> m = JsonUtil.toMap(json);
        if (m.containsKey(StringDecoder2.decode(new byte[]{}, 86))) { this.entries = m; return true; }
        return false;
    }

    public String lookup(String key) {
        HashMap<String, String> fx = entries;
        String v = fx != null ? fx.get(key) : null;
        return v == null ? "" : v;
    }
}
