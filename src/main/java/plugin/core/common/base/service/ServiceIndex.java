/*
 * Exposes a service map: per service type, instances indexed by integer.
 */
package plugin.core.common.base.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry: each service type mapped to its instances by index. */
public interface ServiceIndex {
    HashMap<Class, SparseArray<Object>> getServiceMap();
}
