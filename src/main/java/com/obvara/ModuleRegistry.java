/*
 * Registers one DefaultModule under ModuleKey at index 0 in a static map that is filled once when
 * the class loads.
 */
package com.obvara;

import android.util.SparseArray;

import java.util.HashMap;

import gamesdk.core.base.common.registry.RegistryProvider;
import gamesdk.core.base.common.registry.keys.ModuleKey;
import gamesdk.core.module.impl.DefaultModule;

/**模块类注册表*/
public final class ModuleRegistry implements RegistryProvider {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<Class, SparseArray<Object>>();

    static {
        SparseArray<Object> keys = new SparseArray<Object>();
        services.put(ModuleKey.class, keys);

        keys.put(0, new DefaultModule());
    }


    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the shared map itself, so any change a caller makes is seen by all callers.
        return ModuleRegistry.services;
    }

}
