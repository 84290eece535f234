/*
 * An immutable holder for one event id, set in the constructor and read through getEventId.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

/** An item of the floating window's menu, reported by its event id. */
public class MiFloatMenuItemInfo {
    private final String eventId;

    public MiFloatMenuItemInfo(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
