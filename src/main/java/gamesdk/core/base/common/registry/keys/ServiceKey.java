package gamesdk.core.base.common.registry.keys;

/** The registry key of a service service. */
public interface ServiceKey {
}
