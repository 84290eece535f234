/*
 * Null until assigned; AdEventTracker skips reporting while it is null.
 */
package app.asset.ads;

import sdk.core.base.main.api.callback.EventSender;

/** Where ad events are reported; the app's start sets it. */
public class AdRegistry {
    public static EventSender reporter;
}
