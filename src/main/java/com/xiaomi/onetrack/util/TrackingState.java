/*
 * The state starts at 1 and this class has no setter, so getState returns 1.
 */
package com.xiaomi.onetrack.util;

/** Whether the user allows tracking: 1 allowed, 0 not. */
public class TrackingState {
    private volatile int state = 1;

    public int getState() {
        return state;
    }
}
