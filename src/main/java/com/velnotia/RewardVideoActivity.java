/*
 * Shows a reward screen for one stored ad item. onCreate reads the item id from the intent, looks
 * the item up in NativeAdStore and hands it to a RewardVideoPresenter. The presenter later places
 * its views through the ViewHost: its main view goes in the top container and its bottom view
 * below it. startCountdown runs at the same time and reveals the close button after 15 seconds.
 * Clicking that button cancels the presenter timer, reports the close for the id and finishes the
 * activity.
 */
package com.velnotia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletro.view.CountDownCircleView;
import com.mdysr.mi.R;

import app.common.core.util.text.StringDecoder;
import app.common.core.util.text.StringDecoder2;
import app.sdk.ad.core.AdManager;
import app.sdk.ad.core.NativeAdStore;
import ad.view.container.ViewHost;
import app.ui.preview.NativeAdData;
import app.sdk.ad.reward.view.RewardVideoPresenter;
import app.sdk.core.util.tools.Logger;
import app.sdk.core.util.tools.UiHandler;

/**
 * Shows the view supplied by {@link RewardVideoPresenter} through a {@link ViewHost};
 * the close button appears after a 15-second countdown.
 */
public class RewardVideoActivity extends Activity {

    public static final String TAG = RewardVideoActivity.class.getSimpleName();
    public RewardVideoPresenter presenter;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public CountDownCircleView countdownView;
    public ImageView closeButton;
    public NativeAdData rewardItem;

    /**
     * Key of the item in NativeAdStore, with -1 meaning the intent carried none; the same value is
     * later passed to trackClose.
     */
    public int itemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 73));
        setContentView(R.layout.k7b);

        itemId = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 59), -1);
        // Without an id there is nothing to show, so the activity finishes before any view lookup
        // or presenter is created.
        if (itemId == -1) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 7));
            finish();
            return;
        }

        rewardItem = (NativeAdData) NativeAdStore.getInstance().getItem(itemId);
        presenter = new RewardVideoPresenter(this, rewardItem);

        topContainer = findViewById(R.id.r8o);
        bottomContainer = findViewById(R.id.p1l);
        countdownView = findViewById(R.id.tr2);
        closeButton = findViewById(R.id.bf3);

        // Bind view host
        presenter.setViewHost(new ViewHost() {
            // Each call clears both containers before adding, so repeated calls leave exactly one
            // view in each rather than stacking them.
            @Override
            public void attachView(View view, String type) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view's existing layout params are kept; a view without any fills its parent in
                // both directions.
                view.setLayoutParams(params != null ? params :
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                topContainer.removeAllViews();
                topContainer.addView(view);

                bottomContainer.removeAllViews();
                bottomContainer.addView(presenter.getBottomView());
            }

            @Override
            public Activity getActivity() {
                return RewardVideoActivity.this;
            }
        });

        // Start countdown
        startCountdown();
    }

    public final void startCountdown() {
        final long durationMs = 15000L;

        // Show the close button and hide the countdown after 15 seconds
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        }, durationMs);

        countdownView.setVisibility(View.VISIBLE);
        // Setting the length and starting the animation are queued on the view, so they run after
        // onCreate returns rather than inside it.
        countdownView.post(new Runnable() {
            @Override
            public void run() {
                countdownView.setTimeLength(durationMs);
                countdownView.startCountDown(durationMs);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Clearing presenter after the first handled click turns later clicks into
                    // no-ops, so the close is tracked at most once.
                    if (presenter != null) {
                        presenter.cancelTimer();
                        AdManager.getInstance().trackClose(itemId).send();
                        presenter = null;
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Back navigation is ignored on this screen
    @Override
    public void onBackPressed() {
    }

}
