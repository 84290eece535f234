package ad.view.container;

import android.text.TextUtils;

import java.util.HashMap;

import ad.core.core.container.container.StringDecoder2;
import ad.core.core.container.container.TextDecoder;
import ad.view.container.ad.AdRecord;
import app.cache.ServiceLocator;
import ad.view.core.container.view.LogUtil;

public class AdEventDispatcher extends ServiceLocator.BaseAgent {
    public final HashMap<String, ScreenListener> SCHEME_PREFIX = new HashMap<>();
    public final HashMap<String, AdCallback> objectType = new HashMap<>();
    public final HashMap<Integer, AdCallback> enumType = new HashMap<>();

    public interface AdCallback {
        void objectType(AdInfo adInfo);
        void enumType(AdInfo adInfo);
        void onHide(AdInfo adInfo);
        void reportDetach(AdInfo adInfo, AppConfig cfg);
        void load(AdInfo adInfo);
    }

    public interface ScreenListener {
        void onBind(AdInfo adInfo, AppConfig cfg);
        void enumType(AdInfo adInfo);
        void objectType();
    }

    public static AdEventDispatcher getShared() { return ServiceLocator.BaseAgent.getInstance(AdEventDispatcher.class); }

    // Looks up by numeric id first, then falls back to the string key.
    public final AdCallback findCallback(AdInfo adInfo) {
        if (adInfo == null) return null;
        AdCallback cb = null;
        if (enumType.size() > 0 && enumType.containsKey(adInfo.getNumericId())) {
            cb = enumType.get(adInfo.getNumericId());
        } else if (objectType.size() > 0 && !TextUtils.isEmpty(adInfo.getKey())) {
            cb = objectType.get(adInfo.getKey());
        }
        return cb;
    }

    public final void removeCallback(AdInfo adInfo) {
        if (adInfo == null) return;
        if (enumType.size() > 0 && enumType.containsKey(adInfo.getNumericId())) enumType.remove(adInfo.getNumericId());
        else if (!TextUtils.isEmpty(adInfo.getKey())) objectType.remove(adInfo.getKey());
    }

    public AdRecord lookupTable(String id) { return AdManager.getInstance().findRecord(id); }

    public void reportDetach(AdInfo adInfo) {
        String msg = StringDecoder2.decode(new byte[]{}, 154) + objectType.size();
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 144), msg);
        AdCallback cb = findCallback(adInfo);
        if (cb != null) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 222));
            cb.enumType(adInfo);
            removeCallback(adInfo);
        }
    }

    public void dispatchShow(AdInfo adInfo) {
        AdCallback cb = findCallback(adInfo);
        if (cb != null) cb.load(adInfo);
    }

    public void dispatchHide(AdInfo adInfo) {
        AdCallback cb = findCallback(adInfo);
        LogUtil.debug(TextDecoder.decode(new byte[]{}, 196), TextDecoder.decode(new byte[]{}, 202));
        if (cb != null) {
            LogUtil.debug(TextDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 184));
            cb.onHide(adInfo);
        }
    }

    public void dispatchAttach(AdInfo adInfo) {
        AdCallback cb = findCallback(adInfo);
        if (cb != null) cb.objectType(adInfo);
    }

    public void dispatchDetach(AdInfo adInfo) {
        ScreenListener l = getListener(adInfo);
        if (l != null) l.enumType(adInfo);
    }

    public void bindScreen(AdInfo adInfo, AppConfig cfg) {
        ScreenListener l = getListener(adInfo);
        if (l != null) l.onBind(adInfo, cfg);
    }

    public void reportBind(AdInfo adInfo, AppConfig cfg) {
        AdCallback cb = findCallback(adInfo);
        if (cb != null) cb.reportDetach(adInfo, cfg);
    }

    public void notifyNamedScreen(String sid) {
        ScreenListener l = SCHEME_PREFIX.get(sid);
        if (l != null) l.objectType();
    }

    public final ScreenListener getListener(AdInfo adInfo) {
        if (adInfo == null) return null;
        if (TextUtils.isEmpty(adInfo.getKey())) return null;
        return SCHEME_PREFIX.get(adInfo.getKey());
    }
}
