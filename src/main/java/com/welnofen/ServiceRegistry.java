/*
 * Keeps one static table, shared by every instance, from an interface class to its implementations
 * keyed by integer index. It is filled once when the class loads, and getProviders returns that
 * same map.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.util.service.ProviderRegistry;
import app.sdk.core.util.service.account.AccountLevelListener;
import app.sdk.impl.account.Call;

/** Maps each interface class to its implementations, keyed by index. */
public final class ServiceRegistry implements ProviderRegistry {
    private static final HashMap<Class, SparseArray<Object>> providers = new HashMap();
    static {
        SparseArray<Object> accountLevelListeners = new SparseArray();
        // Index 0 holds the only AccountLevelListener registered, a Call instance.
        accountLevelListeners.put(0, new Call());
        providers.put(AccountLevelListener.class, accountLevelListeners);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
