/*
 * Holds the service maps of four registries in a fixed order. resolve returns, from the first
 * registry that has an entry for the type, the object at key 0 of its SparseArray. If none has
 * one, it constructs a new instance reflectively.
 */
package app.cache.core.runtime.registry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Resolves a service type to its instance: the one a registry holds for it, else a new one. */
public class ServiceResolver {
    public static ServiceResolver instance = new ServiceResolver();

    private final List<HashMap<Class, SparseArray<Object>>> registries = new ArrayList<>();

    public ServiceResolver() {
        registries.add(new com.obvara.ModuleRegistry().getServices());
        registries.add(new com.ralbenix.ServiceRegistry().getServices());
        registries.add(new com.services.ServiceRegistry().getServiceMap());
        registries.add(new com.welnofen.ServiceRegistry().getProviders());
    }

    public <T> T resolve(Class<T> type) {
        // A type present in several registries resolves to the one added first in the constructor.
        for (HashMap<Class, SparseArray<Object>> registry : registries) {
            SparseArray<Object> instances = registry.get(type);
            if (instances != null && instances.get(0) != null) {
                return type.cast(instances.get(0));
            }
        }
        try {
            // The fallback object is not stored, so every call that reaches this line builds a
            // separate instance.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no instance of " + type.getName(), e);
        }
    }
}
