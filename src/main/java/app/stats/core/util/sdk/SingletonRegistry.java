package app.stats.core.util.sdk;

import java.util.HashMap;
import java.util.Map;

/** Base of the SDK's singletons: one instance per class, created on first request. */
public class SingletonRegistry {
    private static final Map<Class<?>, Object> INSTANCES = new HashMap<>();

    public static synchronized Object getInstance(Class<?> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }
}
