package gamesdk.core.base.common.registry.keys;

/** The registry key of a service. */
public interface ServiceKey {
}
