/*
 * Forwards native and embedded ad calls to one NativeAdManager, which is created in the
 * constructor. Each call first checks that the manager is not null and catches any Throwable, so
 * failures never reach the caller. When the manager is missing or throws, the void methods do
 * nothing, the boolean methods return false and getNativeDataById returns null. getInstance
 * returns a lazily created shared proxy. Because the constructor is public, other instances with
 * their own managers can also exist.
 */
package ad.view.container;

import ad.nativead.nativead.container.container.StringDecoder;
import ad.view.container.ad.EmbeddedAdConfig;
import app.ui.preview.feed.nativead.NativeAdManager;
import ad.view.nativead.container.view.Logger;

public class NativeAdProxy {
    public NativeAdManager manager = null;
    public static NativeAdProxy instance;
    public static String TAG = "NativeDispachProxy";

    // Lazily created shared instance
    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    /**
     * If creating the NativeAdManager throws an Exception, manager stays null and every method
     * below quietly returns its default.
     */
    public NativeAdProxy() {
        try {
            manager = new NativeAdManager();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Failures here are swallowed without a trace, unlike closeNativeAdById, which prints one.
     */
    public void closeNativeAd(String adId) {
        if (manager != null) {
            try {
                manager.closeNativeAD(adId);
            } catch (Throwable e) {
            }
        }
    }

    public void closeNativeAdById(int index) {
        if (manager != null) {
            try {
                manager.closeNativeAdById(index);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void removeNativeData(int clickId) {
        // The log call comes before the null check, so it is written even when no manager exists.
        Logger.log(TAG, StringDecoder.decode(new byte[]{}, 72));
        if (manager != null) {
            try {
                manager.removeNativeData(clickId);
            } catch (Throwable e) {
            }
        }
    }

    public boolean openEmbeddedAd(EmbeddedAdConfig config, NativeAdEvent nativeAdEvent) {
        if (manager != null) {
            try {
                return manager.openEmbeddedAd(config, nativeAdEvent);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the manager's result. On a Throwable it logs a prefix joined to the exception
     * message, prints the trace and falls through to false.
     */
    public boolean dispatchNativeAd(NativeAdParam dispatchNativeAdParam, NativeAdEvent eventBean) {
        if (manager != null) {
            try {
                return manager.dispatchNativeAd(dispatchNativeAdParam, eventBean);
            } catch (Throwable e) {
                Logger.log(TAG, StringDecoder.decode(new byte[]{}, 18) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;

    }

    /**
     * Forwards only the state, with a fixed 1 and a null as the other two manager arguments.
     */
    public void eventCallBack(int state) {
        if (manager != null) {
            try {
                manager.eventCallBack(state, 1, null);
            } catch (Throwable e) {

            }
        }
    }

    public void putNativeData(int key, Object nativeData) {
        if (manager != null) {
            try {
                manager.putNativeData(key, nativeData);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null result can mean a missing manager, a thrown error or no stored value, and callers
     * cannot tell these apart.
     */
    public Object getNativeDataById(int key) {
        if (manager != null) {
            try {
                return manager.getNativeDataById(key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * False covers both a manager that returned false and a missing or failing manager.
     */
    public boolean closeEmbeddedAd(NativeAdParam closeNativeAdParam) {
        if (manager != null) {
            try {
                return manager.closeEmbeddedAd(closeNativeAdParam);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
