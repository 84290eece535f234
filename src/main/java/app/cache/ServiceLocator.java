/*
 * BaseAgent keeps a static map from class to instance. getInstance returns the stored object, or
 * builds one through the class's no-argument constructor and stores it.
 */
package app.cache;

import java.util.HashMap;

/** One shared instance per agent class, made on first use. */
public class ServiceLocator {
    public static class BaseAgent {
        private static final HashMap<Class<?>, BaseAgent> AGENTS = new HashMap<>();

        /**
         * Synchronized on the class, so concurrent callers asking for one type get the same
         * instance.
         */
        public static synchronized <T extends BaseAgent> T getInstance(Class<T> type) {
            BaseAgent agent = AGENTS.get(type);
            if (agent == null) {
                try {
                    agent = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    // A failed construction stores nothing, so the next call tries again.
                    throw new IllegalStateException(e);
                }
                AGENTS.put(type, agent);
            }
            return type.cast(agent);
        }
    }
}
