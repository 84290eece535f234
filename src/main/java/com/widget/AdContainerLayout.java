/*
 * A plain FrameLayout with only the two constructors, one for code and one for inflation from XML
 * with attributes; it adds no behavior of its own.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame of a native ad card that holds its image. */
public class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
