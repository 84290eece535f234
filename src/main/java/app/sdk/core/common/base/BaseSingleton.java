package app.sdk.core.common.base;

import app.cache.ServiceLocator;

/** A class with one shared instance, made on first use by {@code getInstance(Class)}. */
public class BaseSingleton extends ServiceLocator.BaseAgent {
}
