/*
 * A single shared instance logs each click and then passes it to OneTrack.track with the event
 * name, the page name and a property map.
 */
package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/** Collects the game-centre UI events and hands each to the event tracking module. */
public class DataCollectFactory {
    private static final String TAG = Logger.DEF_TAG + "-collect";
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackClick(OneTrackEventBean bean) {
        Logger.d(TAG, "click page=" + bean.curpageName + " event=" + bean.curpageEventName + " id=" + bean.curpageEventId);
        Map<String, String> properties = new HashMap<>();
        // The map gets curpageEventId only when the bean has one, so an event without an id is
        // tracked with an empty map.
        if (bean.curpageEventId != null) {
            properties.put("curpageEventId", bean.curpageEventId);
        }
        OneTrack.track(bean.curpageEventName, bean.curpageName, properties);
    }
}
