package plugin.core.common.base.service.api;

/** The registry key of a config service. */
public interface ConfigProvider {
}
