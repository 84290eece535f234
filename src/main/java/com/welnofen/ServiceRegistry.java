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
        SparseArray<Object> level1 = new SparseArray();
        level1.put(0, new Call());
        providers.put(AccountLevelListener.class, level1);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        return providers;
    }
}
