package app.core.lib.bus.api.print;

/** Something the bus can print. */
public interface Printable {
}
