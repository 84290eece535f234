/*
 * Receives each event replayed from the file cache, as its data text and its time text.
 */
package com.xiaomi.onetrack.api;

/** Receives the events replayed from the file cache. */
public interface CacheCallback {
    void onEvent(String data, String time);
}
