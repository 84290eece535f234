/*
 * Empty module whose only role is being a ModuleKey.
 */
package gamesdk.core.module.impl;

import gamesdk.core.base.common.registry.keys.ModuleKey;

public class DefaultModule implements ModuleKey {
}
