/*
 * Contract that a native ad's view fulfils: accept a close listener, display into a ViewHost,
 * close, and handle an event.
 */
package app.ui.preview.feed.base;

import ad.view.container.ViewHost;
import ads.banner.view.OnCloseListener;

/** A native ad's view as the native ad manager drives it. */
public interface BaseNativeAdView {
    void setOnCloseListener(OnCloseListener listener);

    void display(ViewHost host);

    void close();

    void handleEvent();
}
