/*
 * Runnable that fetches the remote config for one key through RemoteConfigManager, on whichever
 * thread runs it.
 */
package com.xiaomi.onetrack.cache;

public class FetchTask implements Runnable {
    public final String key;

    public FetchTask(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        RemoteConfigManager.fetchConfig(key);
    }
}
