package app.stats.core.util.sdk;

import app.asset.cache.BaseAgent;

/** Base of the analytics singletons: the SDK's one-instance-per-class registry under the name the hub uses. */
public class SingletonRegistry extends BaseAgent {
}
