/*
 * Abstract source of a device id: a subclass returns the id for a given Context.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/** Supplies a device id. */
public abstract class IdProvider {
    public abstract String getId(Context context);
}
