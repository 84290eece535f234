/*
 * Contract for an object that exposes a map from service class to index-keyed instances.
 */
package app.sdk.core.util.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry: each service type mapped to its instances by index. */
public interface ProviderRegistry {
    HashMap<Class, SparseArray<Object>> getProviders();
}
