/*
 * Background task that asks RemoteConfigManager2 to fetch the remote config when it needs to.
 */
package com.xiaomi.onetrack.cache;

public class ConfigInitTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager2.fetchIfNeeded();
    }
}
