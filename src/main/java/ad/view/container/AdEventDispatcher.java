/*
 * Routes an ad's lifecycle events to the callbacks registered for it. AdCallbacks are held by
 * numeric id or by placement key, and ScreenListeners by placement key or screen id. The shared
 * instance comes from ServiceLocator. The maps are public, and for AdCallbacks the id lookup
 * always wins over the key. Of the dispatch methods, only reportDetach removes the callback after
 * calling it, so an ad's callback outlives its show, hide, attach and bind events.
 */
package ad.view.container;

import android.text.TextUtils;

import java.util.HashMap;

import ad.core.core.container.container.StringDecoder2;
import ad.core.core.container.container.TextDecoder;
import ad.view.container.ad.AdRecord;
import app.cache.ServiceLocator;
import ad.view.core.container.view.LogUtil;

public class AdEventDispatcher extends ServiceLocator.BaseAgent {
    /**
     * Read by placement key in getListener and by screen id in notifyNamedScreen.
     */
    public final HashMap<String, ScreenListener> screenListeners = new HashMap<>();
    public final HashMap<String, AdCallback> callbacksByKey = new HashMap<>();
    /**
     * Checked before callbacksByKey in every AdCallback lookup.
     */
    public final HashMap<Integer, AdCallback> callbacksById = new HashMap<>();

    public interface AdCallback {
        void onAttach(AdInfo adInfo);
        void onDetach(AdInfo adInfo);
        void onHide(AdInfo adInfo);
        void onBind(AdInfo adInfo, AppConfig cfg);
        void onShow(AdInfo adInfo);
    }

    public interface ScreenListener {
        void onBind(AdInfo adInfo, AppConfig cfg);
        void onDetach(AdInfo adInfo);
        void onNamedScreen();
    }

    public static AdEventDispatcher getShared() { return ServiceLocator.BaseAgent.getInstance(AdEventDispatcher.class); }

    // Looks up by numeric id first, then falls back to the string key.
    public final AdCallback findCallback(AdInfo adInfo) {
        if (adInfo == null) return null;
        AdCallback callback = null;
        // Example: an ad with id 7 and key "p1". If callbacksById contains 7, that entry is
        // returned even when "p1" is also registered. Otherwise callbacksByKey.get("p1") is
        // returned, and it is null when "p1" is absent. An empty key yields null.
        if (callbacksById.size() > 0 && callbacksById.containsKey(adInfo.getNumericId())) {
            callback = callbacksById.get(adInfo.getNumericId());
        } else if (callbacksByKey.size() > 0 && !TextUtils.isEmpty(adInfo.getKey())) {
            callback = callbacksByKey.get(adInfo.getKey());
        }
        return callback;
    }

    public final void removeCallback(AdInfo adInfo) {
        if (adInfo == null) return;
        // Uses the same precedence as findCallback, so the entry removed is the one that was just
        // found.
        if (callbacksById.size() > 0 && callbacksById.containsKey(adInfo.getNumericId())) callbacksById.remove(adInfo.getNumericId());
        else if (!TextUtils.isEmpty(adInfo.getKey())) callbacksByKey.remove(adInfo.getKey());
    }

    public AdRecord lookupTable(String id) { return AdManager.getInstance().findRecord(id); }

    public void reportDetach(AdInfo adInfo) {
        // Logs how many key-registered callbacks exist before the lookup.
        String msg = StringDecoder2.decode(new byte[]{}, 154) + callbacksByKey.size();
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 144), msg);
        AdCallback callback = findCallback(adInfo);
        if (callback != null) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 222));
            // onDetach runs before removal. After removal, later events for this ad find no
            // callback until one is registered again.
            callback.onDetach(adInfo);
            removeCallback(adInfo);
        }
    }

    public void dispatchShow(AdInfo adInfo) {
        AdCallback callback = findCallback(adInfo);
        if (callback != null) callback.onShow(adInfo);
    }

    public void dispatchHide(AdInfo adInfo) {
        AdCallback callback = findCallback(adInfo);
        // This log is written on every hide, whether or not a callback exists.
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 196), TextDecoder.decode(new byte[]{}, 202));
        if (callback != null) {
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 184));
            callback.onHide(adInfo);
        }
    }

    public void dispatchAttach(AdInfo adInfo) {
        AdCallback callback = findCallback(adInfo);
        if (callback != null) callback.onAttach(adInfo);
    }

    /**
     * Goes to the ScreenListener, unlike reportDetach, which goes to the AdCallback.
     */
    public void dispatchDetach(AdInfo adInfo) {
        ScreenListener listener = getListener(adInfo);
        if (listener != null) listener.onDetach(adInfo);
    }

    /**
     * The ScreenListener counterpart of reportBind.
     */
    public void bindScreen(AdInfo adInfo, AppConfig cfg) {
        ScreenListener listener = getListener(adInfo);
        if (listener != null) listener.onBind(adInfo, cfg);
    }

    public void reportBind(AdInfo adInfo, AppConfig cfg) {
        AdCallback callback = findCallback(adInfo);
        if (callback != null) callback.onBind(adInfo, cfg);
    }

    /**
     * Looked up by screen id rather than by an AdInfo.
     */
    public void notifyNamedScreen(String screenId) {
        ScreenListener listener = screenListeners.get(screenId);
        if (listener != null) listener.onNamedScreen();
    }

    public final ScreenListener getListener(AdInfo adInfo) {
        if (adInfo == null) return null;
        // Screen listeners have no id lookup, so an ad without a key never reaches one.
        if (TextUtils.isEmpty(adInfo.getKey())) return null;
        return screenListeners.get(adInfo.getKey());
    }
}
