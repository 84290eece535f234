/*
 * Holder of a result and an optional string map, both fixed at construction; readExtras merges the
 * map into the caller's map instead of handing it out.
 */
package app.sdk.callbacks;

import java.util.HashMap;
import java.util.Map;

/** A social agent's answer: its result and its named values. */
public class ResponseHolder {
    private final Object result;
    private final Map<String, String> extras;

    public ResponseHolder(Object result, Map<String, String> extras) {
        this.result = result;
        this.extras = extras;
    }

    /** Copies the named values into the given map and returns it. */
    public Object readExtras(HashMap<String, String> into) {
        // A null map leaves the caller's map as it was passed; putAll overwrites any keys it
        // already holds.
        if (extras != null) {
            into.putAll(extras);
        }
        return into;
    }

    public Object getResult() {
        return result;
    }
}
