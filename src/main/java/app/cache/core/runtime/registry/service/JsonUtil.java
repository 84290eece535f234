package app.cache.core.runtime.registry.service;

/** A shared service of the runtime registry. */
public class JsonUtil {
}
