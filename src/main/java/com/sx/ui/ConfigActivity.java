/*
 * An activity whose content is a FrameLayout holding one solid-colored view. It forwards each
 * lifecycle step to the Callback2 bridge, and pause and destroy also to the ad adapter. In
 * onCreate the content frame is built before ViewHost.setInstance and ads.init, since attachView
 * adds views into that frame. The bridge also supplies the Lifecycle that LifecycleOwner requires.
 */
package com.sx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.ads.adapter.AdNetworkAdapter;
import com.payment.PayHelper;

import ad.view.container.ViewHost;
import app.sdk.bridge.Callback2;
import sdk.lib.pay.bridge.AdInfo;

/**
 * The game's screen. The engine is not part of the project: a plain solid view stands in for it,
 * and the screen hosts the SDK's lifecycle bridge, the pay channel and the ad views.
 */
public class ConfigActivity extends Activity implements LifecycleOwner, ViewHost {
    /**
     * Built during construction, before onCreate, so getLifecycle has a bridge to ask whenever it
     * is called.
     */
    private final Callback2 bridge = new Callback2(this);
    /** The pay channel the game pays through; it sets its payCallback for the results. */
    public final PayHelper channel = new PayHelper();
    /** The ad layer the game asks for its ads; this screen is its host. */
    public final AdNetworkAdapter ads = new AdNetworkAdapter();
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content = new FrameLayout(this);
        View engine = new View(this);
        engine.setBackgroundColor(Color.rgb(0x1B, 0x5E, 0x20));
        content.addView(engine);
        setContentView(content);
        bridge.onCreate(savedInstanceState, this);
        channel.canShow(this);
        // This activity is registered as the host before ads.init runs, after the content frame
        // and bridge are set up.
        ViewHost.setInstance(this);
        ads.init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        bridge.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bridge.onResume(this);
        // Every resume passes true to maybeShowAd, so returning to this screen may show an ad, as
        // the bridge decides.
        bridge.maybeShowAd(true);
    }

    @Override
    protected void onPause() {
        // The bridge and ads are told before super.onPause, as they are before super.onStop and
        // super.onDestroy.
        bridge.onPause(this);
        ads.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        bridge.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        bridge.onDestroy();
        ads.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity; the exit is left to
        // AdInfo.exitGame.
        AdInfo.getInstance().exitGame();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent, and it is done before the
        // bridge sees it.
        setIntent(intent);
        bridge.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public Lifecycle getLifecycle() {
        return bridge.getLifecycle();
    }

    @Override
    public void attachView(View view, String category) {
        // The category is ignored; every attached view is added on top of the content frame, above
        // the colored view.
        content.addView(view);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
