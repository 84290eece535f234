/*
 * Holds one ad's AdInfo, load status and known content. Every lifecycle method forwards an
 * SlotHolder kind to adInfo.dispatch. Only markRequested, onShow, onClose and onError change the
 * status, and the other events leave it unchanged.
 */
package ad.view.container;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ad.view.container.ad.AdRecord;
import app.tree.node.BaseAdAgent;

/**
 * The ad layer's state of one ad while it loads and shows. The format classes report to it under
 * several names; each name passes the event on to the ad's callback.
 */
public class AdSlot extends AdRecord {
    public enum SlotHolder { LOADED, READY, SHOW, EXPOSURE, CLICK, CLOSE, COMPLETE, FAILED, DESTROY }

    /**
     * A typical path is IDLE, then LOADING after markRequested, then SHOWN after onShow, then
     * CLOSED after onClose. onLoaded and onReady do not move the status, so a loaded slot still
     * reads LOADING.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SHOWN = 2;
    public static final int STATUS_CLOSED = 3;
    public static final int STATUS_FAILED = 4;

    /**
     * Must be non-null. The getters and every event dereference it.
     */
    private final AdInfo adInfo;
    private int status = STATUS_IDLE;
    /** The ad's content as far as it is known: image URLs, a creative URL, its bitmap, a load error. */
    public final List<String> urls = new ArrayList<>();
    public String url;
    public String error;
    private Bitmap bitmap;
    /** The agent that made the slot: it releases the slot by its id. */
    public BaseAdAgent agent;

    public AdSlot(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /** An event of an ad that has no slot (any more): it is only logged. */
    public static void report(String event, SlotHolder kind, String slotId) {
        // Example: report("shown", CLOSE, "12") logs "CLOSE 12 shown" under the tag AdSlot.
        Log.i("AdSlot", kind + " " + slotId + " " + event);
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Both lookup keys come from the AdInfo: the numeric id here and the placement key below.
     */
    public int getId() {
        return adInfo.getNumericId();
    }

    public String getPlacementId() {
        return adInfo.getKey();
    }

    public String getType() {
        return adInfo.getType();
    }

    public List<String> getUrls() {
        // Returns the live list, so changes made by callers are seen by every other reader.
        return urls;
    }

    public String getUrl() {
        return url;
    }

    public String getError() {
        return error;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getStatus() {
        return status;
    }

    public void markRequested() {
        status = STATUS_LOADING;
    }

    private void event(SlotHolder kind, String detail) {
        // Every event goes through this method, so the AdInfo decides how each kind is handled.
        adInfo.dispatch(kind, detail);
    }

    public void onLoaded() {
        event(SlotHolder.LOADED, "");
    }

    public void onReady() {
        event(SlotHolder.READY, "");
    }

    public void onShow() {
        status = STATUS_SHOWN;
        event(SlotHolder.SHOW, "");
    }

    public void onAdExposure() {
        event(SlotHolder.EXPOSURE, "");
    }

    public void onClick() {
        event(SlotHolder.CLICK, "");
    }

    public void onClose() {
        status = STATUS_CLOSED;
        event(SlotHolder.CLOSE, "");
    }

    public void onComplete() {
        event(SlotHolder.COMPLETE, "");
    }

    public void onError(String code, String message, String sdkCode, String detail) {
        status = STATUS_FAILED;
        // The four parts are joined with single spaces. Example: ("3", "no fill", "40020", "x")
        // gives "3 no fill 40020 x", and a null part shows as "null".
        event(SlotHolder.FAILED, code + " " + message + " " + sdkCode + " " + detail);
    }

    public void onDestroy() {
        // Does not change status, so a destroyed slot keeps whatever status it last had.
        event(SlotHolder.DESTROY, "");
    }

}
