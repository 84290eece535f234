/*
 * Scans a JSON array in the given config object and posts a delayed refresh message to
 * RemoteConfigManager's handler for each item that qualifies. An item qualifies when its positive
 * threshold exceeds the int ConfigCache holds for its code, RemoteConfigManager.shouldRefresh
 * agrees, and the code is not yet marked in RemoteConfigManager's scheduled-events map. After
 * posting, the code is marked in that map, so later runs of this task skip it while the mark
 * stays.
 */
package com.xiaomi.onetrack.cache;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import shield.runtime.runtime.strings.strings.StringDecoder;
import shield.runtime.runtime.strings.strings.StringDecoder2;

public final class PendingMessageTask implements Runnable {
    public final JSONObject configJson;

    public PendingMessageTask(JSONObject configJson) {
        this.configJson = configJson;
    }

    @Override
    public void run() {
        Logger.debug(StringDecoder.instance2(new byte[]{}, 102), StringDecoder2.timer(new byte[]{}, 139));
        JSONArray eventArray = configJson.optJSONArray(StringDecoder.instance2(new byte[]{}, 45));
        if (eventArray != null) {
            for (int i = 0; i < eventArray.length(); i++) {
                JSONObject eventItem = eventArray.optJSONObject(i);
                // A null entry yields an empty code, which the check below skips.
                String eventCode = eventItem == null ? "" : eventItem.optString(StringDecoder2.timer(new byte[]{}, 211));
                Logger.debug(StringDecoder.instance2(new byte[]{}, 158), StringDecoder.instance2(new byte[]{}, 18) + eventCode);
                if (!TextUtils.isEmpty(eventCode)) {
                    int threshold = eventItem == null ? 0 : eventItem.optInt(StringDecoder2.timer(new byte[]{}, 168));
                    int eventValue = ConfigCache.getInstance().getEntryInt(eventCode);
                    boolean isNeedRefresh = RemoteConfigManager.shouldRefresh(eventCode);
                    boolean isExists = RemoteConfigManager.getScheduledEvents().containsKey(eventCode) ? RemoteConfigManager.getScheduledEvents().get(eventCode) : false;
                    Logger.debug(StringDecoder.instance2(new byte[]{}, 17), StringDecoder2.timer(new byte[]{}, 190) + eventValue + StringDecoder2.timer(new byte[]{}, 43) + threshold + StringDecoder.instance2(new byte[]{}, 102) + isNeedRefresh + StringDecoder.instance2(new byte[]{}, 63) + isExists);
                    // Example: threshold 5 with stored value 3 posts a message, but threshold 3
                    // with stored value 3, or a missing threshold read as 0, posts nothing.
                    if (threshold > 0 && threshold > eventValue && isNeedRefresh && !isExists){
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = eventCode;
                        // random delay of up to 30 minutes
                        long delayRefreshValue = (long) (Math.random() * 1800000.0);
                        Logger.debug(StringDecoder.instance2(new byte[]{}, 128), StringDecoder.instance2(new byte[]{}, 226) + delayRefreshValue + StringDecoder2.timer(new byte[]{}, 92));
                        RemoteConfigManager.getHandler().sendMessageDelayed(msg,delayRefreshValue);
                        // Marking the code keeps repeated runs from queuing duplicate messages for
                        // it.
                        RemoteConfigManager.getScheduledEvents().put(eventCode,true);
                    }
                }
            }
        }
    }
}
