/*
 * Marker type that implements ServiceKey and adds no members of its own.
 */
package app.plugin;

import gamesdk.core.base.common.registry.keys.ServiceKey;

public class PluginInitializer implements ServiceKey {
}
