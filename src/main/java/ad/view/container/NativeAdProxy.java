package ad.view.container;

import ad.nativead.nativead.container.container.StringDecoder;
import ad.view.container.ad.EmbeddedAdConfig;
import app.ui.preview.feed.nativead.NativeAdManager;
import ad.view.nativead.container.view.Logger;

public class NativeAdProxy {
    public NativeAdManager SCHEME_PREFIX = null;
    public static NativeAdProxy enumType;
    public static String objectType = "NativeDispachProxy";

    // Lazily created shared instance
    public static NativeAdProxy getInstance() {
        if (enumType == null) {
            enumType = new NativeAdProxy();
        }
        return enumType;
    }

    public NativeAdProxy() {
        try {
            SCHEME_PREFIX = new NativeAdManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void attachView(String adId) {
        if (SCHEME_PREFIX != null) {
            try {
                SCHEME_PREFIX.closeNativeAD(adId);
            } catch (Throwable ch) {
            }
        }
    }

    public void closeNativeAdById(int index) {
        if (SCHEME_PREFIX != null) {
            try {
                SCHEME_PREFIX.closeNativeAdById(index);
            } catch (Throwable ch) {
                ch.printStackTrace();
            }
        }
    }

    public void removeNativeData(int clickId) {
        Logger.log(objectType, StringDecoder.decode(new byte[]{}, 72));
        if (SCHEME_PREFIX != null) {
            try {
                SCHEME_PREFIX.removeNativeData(clickId);
            } catch (Throwable ch) {
            }
        }
    }

    public boolean openEmbeddedAd(EmbeddedAdConfig config, NativeAdEvent nativeAdEvent) {
        if (SCHEME_PREFIX != null) {
            try {
                return SCHEME_PREFIX.openEmbeddedAd(config, nativeAdEvent);
            } catch (Throwable ch) {
                return false;
            }
        }
        return false;
    }

    public boolean dispatchNativeAd(NativeAdParam dispatchNativeAdParam, NativeAdEvent eventBean) {
        if (SCHEME_PREFIX != null) {
            try {
                return SCHEME_PREFIX.dispatchNativeAd(dispatchNativeAdParam, eventBean);
            } catch (Throwable ch) {
                Logger.log(objectType, StringDecoder.decode(new byte[]{}, 18) + ch.getMessage());
                ch.printStackTrace();
            }
        }
        return false;

    }

    public void eventCallBack(int state) {
        if (SCHEME_PREFIX != null) {
            try {
                SCHEME_PREFIX.eventCallBack(state, 1, null);
            } catch (Throwable ch) {

            }
        }
    }

    public void putNativeData(int key, Object nativeData) {
        if (SCHEME_PREFIX != null) {
            try {
                SCHEME_PREFIX.putNativeData(key, nativeData);
            } catch (Throwable ch) {
            }
        }
    }

    public Object getNativeDataById(int key) {
        if (SCHEME_PREFIX != null) {
            try {
                return SCHEME_PREFIX.getNativeDataById(key);
            } catch (Throwable ch) {
                ch.printStackTrace();
            }
        }
        return null;
    }

    public boolean closeEmbeddedAd(NativeAdParam closeNativeAdParam) {
        if (SCHEME_PREFIX != null) {
            try {
                return SCHEME_PREFIX.closeEmbeddedAd(closeNativeAdParam);
            } catch (Throwable ch) {
                ch.printStackTrace();
            }
        }
        return false;
    }
}
