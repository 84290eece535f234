/*
 * An empty ConfigProvider implementation that adds no members of its own.
 */
package plugin.core.plugin;

import plugin.core.common.base.service.api.ConfigProvider;

public class AppConfig implements ConfigProvider {
}
