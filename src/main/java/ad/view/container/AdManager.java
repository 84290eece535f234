package ad.view.container;

import android.app.Application;
import android.text.TextUtils;

import com.mdysr.mi.GameApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.view.container.ad.AdRecord;

/** Keeps the slot of each ad by its placement while it loads and shows. */
public class AdManager {
    private static AdManager instance;
    private final HashMap<String, AdSlot> slots = new HashMap<>();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The slot of the ad's placement, made on first use; null when the ad names no placement. */
    public AdSlot createSlot(AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getKey())) {
            return null;
        }
        AdSlot slot = slots.get(adInfo.getKey());
        if (slot == null) {
            slot = new AdSlot(adInfo);
            slots.put(adInfo.getKey(), slot);
        }
        return slot;
    }

    public AdRecord findRecord(String key) {
        return slots.get(key);
    }

    /** The slots kept now, as a list of their own. */
    public List<AdSlot> getSlots() {
        return new ArrayList<>(slots.values());
    }

    public void removeSlot(String key) {
        slots.remove(key);
    }

    public AdSlot findById(int id) {
        for (AdSlot slot : slots.values()) {
            if (slot.getId() == id) {
                return slot;
            }
        }
        return null;
    }

    public Application getApplication() {
        return GameApplication.getInstance();
    }
}
