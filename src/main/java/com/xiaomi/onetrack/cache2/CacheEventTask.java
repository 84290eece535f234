/*
 * Runnable that writes one event's data and time text into EventCache, on the thread that runs it
 * rather than the caller's.
 */
package com.xiaomi.onetrack.cache2;

public class CacheEventTask implements Runnable {
    public final String data;
    public final String time;

    public CacheEventTask(String data, String time) {
        this.data = data;
        this.time = time;
    }

    @Override
    public void run() {
        EventCache.cacheEvent(data, time);
    }
}
