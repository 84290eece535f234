package gamesdk.core.base.common.registry.keys;

/** The registry key of a module service. */
public interface ModuleKey {
}
