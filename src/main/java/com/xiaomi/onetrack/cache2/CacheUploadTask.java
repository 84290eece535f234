/*
 * Hands every cached event record to a callback on a worker thread, then deletes the cache files.
 * It reads the records through EventCache.loadCache. It passes two string fields of each record to
 * CacheCallback.onEvent. Afterwards it clears the uploading flag that EventCache.uploadCache set
 * before scheduling it.
 */
package com.xiaomi.onetrack.cache2;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.CacheCallback;
import com.xiaomi.onetrack.util.Logger;

import obfuscation.strings.decoder.runtime.support.StringDecoder;
import obfuscation.strings.decoder.runtime.support.StringDecoder2;

/**
 * @description 缓存上传Task
 */

public final class CacheUploadTask implements Runnable {

    public final CacheCallback callback;

    public CacheUploadTask(CacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try{
            List<JSONObject> list = EventCache.loadCache();
            // loadCache returns null when no file matches the current time, so the null check is
            // needed; an empty list also skips the loop but still clears files.
            if (list != null && list.size() > 0){
                for (JSONObject obj : list){
                    String data = obj.optString(StringDecoder2.decode(new byte[]{}, 78));
                    String time = obj.optString(StringDecoder2.decode(new byte[]{}, 125));
                    callback.onEvent(data,time);
                }
            }
            // This line is reached only when every record was passed to the callback without an
            // exception; if one throws, the cache files stay for a later attempt.
            EventCache.clearCache(true);
        }catch (Exception e){
            Logger.debug(StringDecoder2.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 250) + e.toString());
        }
        // This runs after both success and a caught exception, so uploadCache can schedule a new
        // task afterwards.
        EventCache.setUploading(false);
    }
}
