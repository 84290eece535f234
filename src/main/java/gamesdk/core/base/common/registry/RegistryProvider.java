/*
 * Exposes a registry's service map: per service type, instances indexed by integer.
 */
package gamesdk.core.base.common.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry: each service type mapped to its instances by index. */
public interface RegistryProvider {
    HashMap<Class, SparseArray<Object>> getServices();
}
