/*
 * Holds one ad request: its type, its placement key, its numeric id, the callback that gets its
 * events, and a map of extras. Several getters only give another name to the same field. Every
 * failure path flattens its text arguments into a single FAILED event, which goes through
 * dispatch.
 */
package ad.view.container;

import java.util.HashMap;

/**
 * One ad that the game asks for: its type, its placement (the ad network's tag id) and its numeric id.
 * What happens to it goes to its callback.
 */
public class AdInfo {
    public interface Callback {
        void onAdEvent(AdInfo adInfo, AdSlot.SlotHolder kind, String detail);
    }

    private final String type;
    private final String key;
    private final int numericId;
    private final Callback callback;
    /**
     * Handed out by reference from getExtras, so callers fill this map directly and every holder
     * of the AdInfo sees the same entries.
     */
    private final HashMap<String, String> extras = new HashMap<>();

    public AdInfo(String type, String key, int numericId, Callback callback) {
        this.type = type;
        this.key = key;
        this.numericId = numericId;
        this.callback = callback;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public String getSlot() {
        return key;
    }

    public int getNumericId() {
        return numericId;
    }

    public int getPayload() {
        return numericId;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getPrefix() {
        return type;
    }

    public String getSuffix() {
        return key;
    }

    /**
     * With a null callback the event is dropped without any signal, so an ad built without a
     * callback never reports anything.
     */
    public void dispatch(AdSlot.SlotHolder kind, String detail) {
        if (callback != null) {
            callback.onAdEvent(this, kind, detail);
        }
    }

    public void error(String code, String message) {
        // For example, error("E1", "timeout") sends a FAILED event with the detail "E1 timeout".
        dispatch(AdSlot.SlotHolder.FAILED, code + " " + message);
    }

    public void report(String code, String message, String sdkCode, String detail) {
        // The four parts are joined with single spaces, and a null argument shows up as the text
        // "null".
        dispatch(AdSlot.SlotHolder.FAILED, code + " " + message + " " + sdkCode + " " + detail);
    }

    public void notifyFailure(String code, String message, String sdkCode, String detail) {
        report(code, message, sdkCode, detail);
    }
}
