/*
 * Keeps one instance per subclass in a static map, guarded by the synchronized getInstance. The
 * first request builds the instance through the no-argument constructor and calls init before
 * caching it. If init throws, nothing is cached and the next request tries again.
 */
package app.asset.cache;

import java.util.HashMap;
import java.util.Map;

/** Base of the asset-side singletons: one instance per class, created and initialised on first request. */
public class BaseAgent {
    private static final Map<Class<?>, BaseAgent> INSTANCES = new HashMap<>();

    public static synchronized BaseAgent getInstance(Class<? extends BaseAgent> clazz) {
        BaseAgent instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                instance = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            instance.init();
            INSTANCES.put(clazz, instance);
        }
        return instance;
    }

    public void init() {
    }
}
