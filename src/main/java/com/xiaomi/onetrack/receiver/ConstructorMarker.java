/*
 * Its constructor is private and no factory exists, so callers can pass only null for this type.
 */
package com.xiaomi.onetrack.receiver;

/** Marks EventPayload's constructor that the Builder calls. */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
