package com.xiaomi.gamecenter.sdk.statistics;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Collects the game-centre UI events; until the event tracker is joined here, each event is logged. */
public class DataCollectFactory {
    private static final String TAG = Logger.DEF_TAG + "-collect";
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void trackClick(OneTrackEventBean bean) {
        Logger.d(TAG, "click page=" + bean.curpageName + " event=" + bean.curpageEventName + " id=" + bean.curpageEventId);
    }
}
