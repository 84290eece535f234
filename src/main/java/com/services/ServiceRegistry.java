/*
 * Holds a static map from service class to index-keyed instances, filled once at class load with a
 * single AppConfig under ConfigProvider; getServiceMap hands out that same map.
 */
package com.services;

import android.util.SparseArray;

import java.util.HashMap;

import plugin.core.common.base.service.api.ConfigProvider;
import plugin.core.common.base.service.ServiceIndex;
import plugin.core.plugin.AppConfig;

public final class ServiceRegistry implements ServiceIndex {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap<>();

    // A single AppConfig instance is registered at index 0 under ConfigProvider
    static {
        SparseArray<Object> app = new SparseArray<>();
        app.put(0, new AppConfig());
        providers.put(ConfigProvider.class, app);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServiceMap() {
        return providers;
    }
}
