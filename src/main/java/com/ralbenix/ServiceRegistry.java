/*
 * Registers one PluginInitializer under ServiceKey at index 0 in a static map that is filled once
 * when the class loads.
 */
package com.ralbenix;

import android.util.SparseArray;

import java.util.HashMap;

import gamesdk.core.base.common.registry.RegistryProvider;
import gamesdk.core.base.common.registry.keys.ServiceKey;
import app.plugin.PluginInitializer;

public final class ServiceRegistry implements RegistryProvider {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> keys = new SparseArray<Object>();
        services.put(ServiceKey.class, keys);

        keys.put(0, new PluginInitializer());
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared map itself, so any change a caller makes is seen by all callers.
        return ServiceRegistry.services;
    }

}
