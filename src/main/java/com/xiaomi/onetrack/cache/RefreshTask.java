/*
 * Carries a config key and its handler, so the fetch can run later on another thread.
 */
package com.xiaomi.onetrack.cache;

/** Runs a refresh that PendingMessageTask scheduled, then lets the event be scheduled again. */
public class RefreshTask implements Runnable {
    public final RemoteConfigManager.ConfigHandler handler;
    public final String key;

    public RefreshTask(RemoteConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigManager.fetchConfig(key);
        // The key is removed only after the fetch, so a second refresh for the same key cannot be
        // scheduled while this one is still running.
        RemoteConfigManager.getScheduledEvents().remove(key);
    }
}
