package app.core.lib.bus.api.dispatch.model;

/** A message carried on the bus. */
public interface Message {
}
