// Stand-in for the ad SDK's rendered ad: a solid shape with the word "Ad" and a close mark.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdView extends FrameLayout {
    public final TextView closeView;

    public StandInAdView(Context context, Runnable onClick, Runnable onClose) {
        super(context);
        setBackgroundColor(Color.rgb(255, 152, 0));
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.BLACK);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        word.setOnClickListener(v -> onClick.run());
        addView(word, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeView = new TextView(context);
        closeView.setText("X");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.DKGRAY);
        closeView.setPadding(16, 8, 16, 8);
        closeView.setOnClickListener(v -> {
            remove();
            onClose.run();
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Puts the ad into the container, or over the whole activity when there is none. */
    public void showIn(ViewGroup container, Activity activity) {
        ViewGroup parent = container != null ? container : activity.findViewById(android.R.id.content);
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void click() {
        getChildAt(0).performClick();
    }

    public static StandInAdView find(View root) {
        if (root instanceof StandInAdView) return (StandInAdView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                StandInAdView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
