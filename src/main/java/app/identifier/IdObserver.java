/*
 * A ContentObserver that answers every change notification by calling manager.requestAndWait with
 * the type and package it was built with; the selfChange flag is ignored.
 */
package app.identifier;

import android.database.ContentObserver;

/** Fetches an id again when the phone's id provider reports that it changed. */
public class IdObserver extends ContentObserver {
    private final IdManager manager;
    private final int type;
    private final String packageName;

    public IdObserver(IdManager manager, int type, String packageName) {
        // With no Handler, onChange runs directly on the thread that delivers the notification, so
        // requestAndWait blocks that thread.
        super(null);
        this.manager = manager;
        this.type = type;
        this.packageName = packageName;
    }

    @Override
    public void onChange(boolean selfChange) {
        manager.requestAndWait(type, packageName);
    }
}
