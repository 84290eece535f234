package app.ui.preview.model;

import android.content.Context;
import android.util.Log;

import com.mdysr.mi.GameApplication;

import java.util.HashMap;
import java.util.List;

/**
 * A native ad's description: its id (-1 for the native splash), placement, how it shows and opens,
 * its style and params. What happens to it goes to its listener as an event name and a detail.
 */
public class AdInfo {
    public static final String SHOW = "show", CLICK = "click", CLOSE = "close", ERROR = "error";

    /** Kinds of tracking calls for an ad that has no listener. */
    public enum TrackType { TAG_NAME, TYPE_CHANNEL, charType }

    public interface Listener {
        void onEvent(AdInfo adInfo, String event, String detail);
    }

    private final int id;
    private final String placement;
    private final String showType;
    private final String openType;
    private final int style;
    private final HashMap<String, String> params = new HashMap<>();
    private final List<AdInfo> embedded = new java.util.ArrayList<>();
    private Listener listener;
    public int type;

    public AdInfo(int id, String placement, String showType, String openType, int style, Listener listener) {
        this.id = id;
        this.placement = placement;
        this.showType = showType;
        this.openType = openType;
        this.style = style;
        this.listener = listener;
    }

    /** A tracking call of an ad without a listener: only logged. */
    public static void track(String value, TrackType kind, Context context) {
        Log.i("AdInfo", kind + " " + value);
    }

    private void event(String event, String detail) {
        if (listener != null) {
            listener.onEvent(this, event, detail);
        }
    }

    public int getId() {
        return id;
    }

    public String getPlacement() {
        return placement;
    }

    public String getPlacementId() {
        return placement;
    }

    public String getShowType() {
        return showType;
    }

    public String getOpenType() {
        return openType;
    }

    public int getStyle() {
        return style;
    }

    /** -1 marks an ad whose events are only tracked, not reported to a listener. */
    public int getType() {
        return type;
    }

    public String getLabel() {
        return placement + "#" + id;
    }

    public String getName() {
        return getLabel();
    }

    public String getCode() {
        return String.valueOf(id);
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public String getValue(String key) {
        return getParam(key);
    }

    public String getAdId(String key) {
        return getParam(key);
    }

    public String getTitle() {
        return getParam("title");
    }

    public String getBody() {
        return getParam("body");
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setParam(String key, String value) {
        putParam(key, value);
    }

    public Context getContext() {
        return GameApplication.getInstance();
    }

    public Context getTimeout() {
        return getContext();
    }

    public void removeEmbedded(AdInfo adInfo) {
        embedded.remove(adInfo);
    }

    public void markShown() {
        event(SHOW, "");
    }

    /** Reports the close of the ad. */
    public void start() {
        event(CLOSE, "");
    }

    public void stop() {
        listener = null;
    }

    public void markClicked() {
        event(CLICK, "");
    }

    public void destroy() {
    }

    public void cancelTimer() {
    }

    public void reportError(String code, String message) {
        event(ERROR, code + " " + message);
    }

    public void logError(String code, String message, String sdkCode, String detail) {
        event(ERROR, code + " " + message + " " + sdkCode + " " + detail);
    }

    public void attachView(String code, String message, String sdkCode, String detail) {
        logError(code, message, sdkCode, detail);
    }

    public void track(String code, String message, String sdkCode, String detail) {
        logError(code, message, sdkCode, detail);
    }
}
