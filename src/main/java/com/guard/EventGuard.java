/*
 * Remembers event names in a static set for the life of the process; check returns true only the
 * first time a name is seen and holds a class-wide lock while doing so.
 */
package com.guard;

import java.util.HashSet;
import java.util.Set;

/** Tells whether an ad event is reported for the first time in this run. */
public class EventGuard {
    private static final Set<String> seen = new HashSet<>();

    public static synchronized boolean check(String eventName) {
        return seen.add(eventName);
    }
}
