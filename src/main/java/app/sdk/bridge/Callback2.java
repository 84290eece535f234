/*
 * Forwards a host activity's lifecycle callbacks into a LifecycleRegistry and to ActivityObserver,
 * and collects deeplink parameters from incoming intents. onCreate also sets the ActivityState and
 * attaches AdViewContainer to the activity. onResume and onNewIntent both run handleDeeplink,
 * which turns intent extras and URI query parameters into a string map for Call. maybeShowAd asks
 * the ad manager to show an ad unless Call reports a hide flag of 1.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import app.common.core.text.decode.StringDecoder;
import app.common.core.text.decode.StringDecoder2;
import app.sdk.ads.manager.AdController;
import app.sdk.core.internal.lifecycle.ActivityObserver;
import app.sdk.core.internal.lifecycle.ActivityState;
import app.sdk.core.internal.view.AdViewContainer;
import app.sdk.core.util.log.Logger;

public class Callback2 {

    /**
     * Receives lifecycle events only through the on* methods below, so its state follows the order
     * in which the host calls them.
     */
    public LifecycleRegistry registry;

    public Callback2(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }



    public Lifecycle getLifecycle() {
        return registry;
    }

    public void noOp() {
        // Intentionally empty.
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ActivityObserver.onActivityResult(activity, requestCode, resultCode, intent);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ActivityObserver.onNewIntent(activity, intent);
        Logger.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder2.decode(new byte[]{}, 65) + intent);
        handleDeeplink(intent);
    }

    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        if (componentName == null) {
            return;
        }
        // This is a substring test, so any component class name that merely contains the
        // container's activity class name is accepted.
        if (!componentName.getClassName().contains(AdViewContainer.getInstance().getActivityClassName())) {
            return;
        }
        Bundle extras = intent.getExtras();
        // Returning here also skips the URI query parameters below, so an intent with data but no
        // extras yields nothing.
        if (extras == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        for (String key : extras.keySet()) {
            Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 174) + key + StringDecoder.decode(new byte[]{}, 237) + extras.get(key));
            Object value = extras.get(key);
            // Null-valued extras are dropped. Other types fall through to String.valueOf, so a
            // Double extra of 1.5 is stored as "1.5".
            if (value != null) {
                if (value instanceof String) {
                    params.put(key, extras.getString(key));
                } else if (value instanceof Long) {
                    params.put(key, String.valueOf(extras.getLong(key)));
                } else if (value instanceof Integer) {
                    params.put(key, String.valueOf(extras.getInt(key)));
                } else if (value instanceof Boolean) {
                    params.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    params.put(key, String.valueOf(extras.get(key)));
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            // Query parameters are added after the extras, so a query key overrides an extra with
            // the same key. For a repeated key, getQueryParameter returns only its first value.
            for (String key : data.getQueryParameterNames()) {
                String value = data.getQueryParameter(key);
                params.put(key, value);
                Logger.log(StringDecoder.decode(new byte[]{}, 208), StringDecoder2.decode(new byte[]{}, 173) + key + StringDecoder2.decode(new byte[]{}, 146) + value);
            }
        }
        // With an empty map, setDeeplinkParams is not called at all.
        if (params.size() > 0) {
            Call.getInstance().setDeeplinkParams(params);
        }
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityObserver.onPause(activity);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityObserver.onResume(activity);
        Logger.log(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 86));
        // This runs on every resume, so the same intent's parameters are collected and sent to
        // Call again each time the activity resumes.
        handleDeeplink(activity.getIntent());
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.log(StringDecoder.decode(new byte[]{}, 115), StringDecoder2.decode(new byte[]{}, 113));
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityObserver.onCreate(activity);
        ActivityState.setState(4);
        AdViewContainer.getInstance().attach(activity);
    }

    public void maybeShowAd(boolean show) {
        int hideAdFlag = Call.getInstance().getHideAdFlag();
        // Both conditions must hold. With show true, a hide flag of 0 or 2 lets the ad through,
        // while a flag of 1 blocks it.
        if (show && hideAdFlag != 1) {
            AdController.getAdManager().showAd();
        }
    }
}
