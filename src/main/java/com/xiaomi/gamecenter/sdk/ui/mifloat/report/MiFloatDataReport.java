/*
 * Sends analytics events for the floating menu. Each report method builds a OneTrackEventBean with
 * fixed page and event names, plus an event id where the method has one, and hands it to the
 * DataCollectFactory singleton's trackClick; show, hide and dismiss events go through trackClick
 * too. Every method first offers the call to PatchProxy with its own numeric id and returns early
 * when the proxy reports isSupported. setAppEntry stores the entry in shared static state, and
 * none of the report methods shown reads that field.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class MiFloatDataReport {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The log tag is Logger.DEF_TAG followed by a suffix specific to this class.
     */
    private final static String TAG = Logger.DEF_TAG + StringDecoder.decode(new byte[]{}, 202);
    /**
     * Shared by all callers, so each call to setAppEntry replaces the previous entry.
     */
    private static MiAppEntry appEntry;

    public static void setAppEntry(MiAppEntry appEntry) {
        // The argument array and the class array must match this method's parameters, and 1371
        // must stay unique among this class's proxy ids.
        if (PatchProxy.proxy(new Object[]{appEntry}, null, changeQuickRedirect, true, 1371, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
            return;
        }

        MiFloatDataReport.appEntry = appEntry;
        // A ReportData event starts on every call, including repeated calls with the same entry.
        ReportData.startEvent();
    }

    public static void reportFloatClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 21))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 251))
                .build();
        // The event is built fresh on each call; nothing is cached between reports.
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void reportFloatShow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 195))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 53))
                .build();
        // A show event is recorded through trackClick, the same channel that click events use.
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    /**
     * @param itemInfo the clicked menu item
     */
    public static void reportMenuItemClick(MiFloatMenuItemInfo itemInfo) {
        if (PatchProxy.proxy(new Object[]{itemInfo}, null, changeQuickRedirect, true, 1374, new Class[]{MiFloatMenuItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 209))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 97))
                .curpageEventId(itemInfo.getEventId())
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void reportFloatDismiss() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 100))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 188))
                .curpageEventId(StringDecoder2.decode(new byte[]{}, 194))
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void reportFloatHide() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 211))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 112))
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void reportIdClick(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 139))
                .curpageEventName(StringDecoder2.decode(new byte[]{}, 140))
                .curpageEventId(eventId)
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }


    public static void reportFloatShowWithId(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 140))
                .curpageEventName(StringDecoder.decode(new byte[]{}, 251))
                .curpageEventId(eventId)
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void reportFloatDismissWithId(String eventId) {
        if (PatchProxy.proxy(new Object[]{eventId}, null, changeQuickRedirect, true, 1379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 12))
                .curpageEventName(StringDecoder2.decode(new byte[]{}, 216))
                .curpageEventId(eventId)
                .build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
