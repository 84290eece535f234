/*
 * A singleton that resolves native ad ids through NativeAdProxy's store. It casts each stored
 * entry to NativeAdData, then takes the AdInfo that entry carries.
 */
package app.ui.preview.model;

import java.util.ArrayList;
import java.util.List;

import ad.view.container.NativeAdProxy;
import ad.view.container.ViewHost;
import app.ui.preview.NativeAdData;

/** Finds native ads and their data in the native ad store by id. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public NativeAdData getNativeData(AdInfo adInfo) {
        // If the stored entry is not a NativeAdData, this cast throws ClassCastException, and a
        // null adInfo throws before the lookup.
        return (NativeAdData) NativeAdProxy.getInstance().getNativeDataById(adInfo.getId());
    }

    public AdInfo getAdInfoById(int id) {
        NativeAdData data = (NativeAdData) NativeAdProxy.getInstance().getNativeDataById(id);
        return data == null ? null : data.getAdInfo();
    }

    /** The stored ads of a comma-separated id list. */
    public List<AdInfo> getAdInfoList(String ids) {
        List<AdInfo> list = new ArrayList<>();
        if (ids != null) {
            // For "3, x,7", the ids 3 and 7 are looked up after trimming; "x" and empty pieces
            // fail parsing and are skipped, as are unknown ids.
            for (String id : ids.split(",")) {
                try {
                    AdInfo adInfo = getAdInfoById(Integer.parseInt(id.trim()));
                    if (adInfo != null) {
                        list.add(adInfo);
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // A null id string gives an empty list, never null.
        return list;
    }

    public ViewHost getViewHost(AdInfo adInfo) {
        // The argument is ignored: every ad gets the shared ViewHost.
        return ViewHost.getInstance();
    }
}
