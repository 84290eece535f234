/*
 * A FrameLayout whose height follows its width once a positive ratio is set. setRatio stores the
 * ratio and asks for a new layout, and onMeasure turns it into an exact height.
 */
package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds an ad's media at a width:height ratio, when one is set. */
public class RatioMediaView extends FrameLayout {
    private float ratio;
    private int screenOrientation = 1;

    public RatioMediaView(Context context) {
        super(context);
    }

    public RatioMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width divided by ratio, truncated. For example, width 1080 at ratio 1.7778
            // gives 607.5, so the height is exactly 607 px. A ratio of 0 or less keeps the
            // parent's height spec.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
