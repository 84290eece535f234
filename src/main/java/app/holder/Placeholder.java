/*
 * Printable implementation with no fields and an empty no-argument constructor.
 */
package app.holder;

import app.core.lib.bus.api.print.Printable;

public class Placeholder implements Printable {
    public Placeholder(){
    }
}
