/*
 * Draws a filled circle, a progress arc that grows clockwise from the top, and centered text that
 * counts down the whole seconds left. The constructor reads colors, ring width, text and text size
 * from XML attributes, then initPaints builds three paints and a StaticLayout whose size onMeasure
 * uses when a dimension is not exact. startCountDown and each tick of its CountDownTimer recompute
 * sweepAngle and text from timeLength and the time left, then invalidate so onDraw repaints. The
 * listener hears onStart when a countdown starts and onFinish when the timer runs out.
 */
package com.ixletro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mdysr.mi.R;

import app.asset.crypto.Logger;
import app.cache.StringDecoder;
import app.cache.StringDecoder2;

/**
 * 圆环+ 时间数字统计
 */
public class CountDownCircleView extends View {

    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;

    private static final String TAG = CountDownCircleView.class.getSimpleName();

    private static final float DEFAULT_RING_WIDTH = 5f;

    private static final int DEFAULT_ARC_COLOR = 0xFF6ADBFE;

    private static final int DEFAULT_RING_COLOR = 0x50555555;

    private static final float DEFAULT_TEXT_SIZE = 50;

    //counttimer listener
    private TimerListener listener;

    private Paint circlePaint;

    private Paint arcPaint;

    private TextPaint textPaint;

    private float ringWidth;
    private float textSize;

    /**
     * 文本信息
     */
    private String text;

    /**
     * 文本信息默认值
     */
    private String defaultText = "";

    /**
     * 文字颜色
     */

    private int textColor;

    private int ringColor;

    private int arcColor;

    private StaticLayout layout;

    /**
     * Degrees from 0 to 360; onDraw passes it to drawArc.
     */
    private float sweepAngle = 0f;//扇形扫过的角度


    /**
     * Total duration in milliseconds, used as the denominator for sweepAngle, so it needs to be
     * positive for a finite angle.
     */
    private long timeLength = 5000;

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
        // Integer division drops the fraction, e.g. 4500 ms shows "4".
        text = String.valueOf(timeLength / 1000);
        invalidate();
    }

    public CountDownCircleView(Context context) {
        this(context, null);
    }


    public CountDownTimer timer = null;

    public CountDownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // here is from xml custom view style

        final int[] attributeArray = new int[]{
                R.attr.vyl,
                R.attr.vzn,
                R.attr.x6v,
                R.attr.gle,
                R.attr.w84,
                R.attr.n0w
        };

        // The index passed to each getter is the position in attributeArray: 0 ring color, 1 arc
        // color, 2 ring width, 3 text, 4 text color, 5 text size.
        TypedArray attributes = context.obtainStyledAttributes(attrs, attributeArray);

        ringColor = attributes.getColor(0, DEFAULT_RING_COLOR);
        ringWidth = attributes.getDimension(2, DEFAULT_RING_WIDTH);
        arcColor = attributes.getColor(1, DEFAULT_ARC_COLOR);
        text = attributes.getString(3);
        if (text == null) {
            text = defaultText;
        }
        textSize = attributes.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = attributes.getColor(4, DEFAULT_TEXT_COLOR);
        // Recycle only after every value has been read, since the TypedArray cannot be used
        // afterwards.
        attributes.recycle();

        initPaints();
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);

        circlePaint.setColor(ringColor);
        circlePaint.setStyle(Paint.Style.FILL);


        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);

        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        // The layout is sized once, from the text at construction time. With the empty default
        // text its width is 0, and later text changes never resize it.
        int w = (int) textPaint.measureText(text);
        layout = new StaticLayout(text, textPaint, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        /**draw background**/
        int w = getMeasuredWidth();  //get draw Width
        int h = getMeasuredHeight();  //get draw Height
        int l = Math.min(w, h);
        int aX = w / 2;
        int aY = h / 2;

        float rX = aX;   //get Center_X_p
        float rY = aY;   //get Center_Y_P
        // l / 2 is integer division before the float conversion, so l = 101 gives a radius of 50.
        float radius = l / 2;  //Radius_Length
        float stroke = ringWidth;  //width of the ring stroke

        canvas.drawCircle(rX, rY, radius, circlePaint);   //draw circle
        RectF arcRectF;      //创建画笔载体(围着画笔旋转的一个壳子)
        // The arc bounds are inset by half the stroke so the stroked ring stays inside the circle.
        // When the view is wider than tall, the square spans the full height and is centered
        // horizontally. Otherwise it spans the full width and is centered vertically.
        if (w > h) {
            arcRectF = new RectF(aX - radius + stroke / 2, 0 + stroke / 2, aX + radius - stroke / 2, h - stroke / 2);
        } else {
            arcRectF = new RectF(stroke / 2, aY - radius + stroke / 2, w - stroke / 2, rY - stroke / 2 + radius);
        }
        // -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(arcRectF, -90, sweepAngle, false, arcPaint);  //绘制从顶部开始的进度圆弧
        /**
         * -textPaint.descent()是将文字的baseline,降到文字的真正中心
         * 然后或加上文字高度的一半,就是真正的居中的文字中心的y坐标;
         */
        float dx = rX;
        float dy = rY - textPaint.descent() + textPaint.getTextSize() / 2;
        canvas.drawText(text, dx, dy, textPaint);
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY uses the spec size. AT_MOST and UNSPECIFIED both take the layout size,
        // without clamping it to the AT_MOST limit.
        setMeasuredDimension(specWidthMode == MeasureSpec.EXACTLY ? specWidth : layout.getWidth(), specHeightMode == MeasureSpec.EXACTLY ? specHeight : layout.getHeight());
    }

    public interface TimerListener {

        void onStart();

        void onFinish();
    }

    public void setCountDownTimerListener(TimerListener timerListener) {
        this.listener = timerListener;
    }

    /**
     * Replaces the shown text. When it matches one decoded string, the paint shrinks to 35, and
     * that size stays for every later draw.
     */
    public void setEndText(String txt) {
        this.text = txt;
        if (textPaint != null && !TextUtils.isEmpty(this.text)) {
            if (this.text.equals(StringDecoder2.decode(new byte[]{}, 92))) {
                textPaint.setTextSize(35f);
            }
        }
        invalidate();
    }

    /**
     * CountDownTimer.cancel stops further callbacks, so onFinish does not run and the listener is
     * not told.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void startCountDown(long timeLeft) {
        final long tickInterval = 50; // tick interval in milliseconds

        // onStart fires before timeLeft is checked, so it also fires for zero or negative input.
        if (listener != null) {
            listener.onStart();//start count timer
        }
        // Cancelling the previous timer keeps a single timer writing sweepAngle and text.
        if (timer != null) {
            timer.cancel();
        }

        if (timeLeft > 0) {
            // With timeLength 5000 and timeLeft 2000: (3000 / 5000) * 360 = 216 degrees already
            // swept.
            sweepAngle = ((float) (timeLength - timeLeft) / (float) timeLength) * 360;
            text = String.valueOf(timeLeft / 1000);

            // timeLeft / tickInterval > 0 holds only while at least 50 ms remain.
            if (text.equals(StringDecoder.decode(new byte[]{1}, 49)) && timeLeft / tickInterval > 0) {
                text = StringDecoder2.decode(new byte[]{}, 15);
            }
            invalidate();
        } else {
            // Non-positive input is clamped to 0 and the sweep reset, with no repaint here. The
            // zero-length timer still runs, and its onFinish sets the full circle.
            timeLeft = 0;
            sweepAngle = 0;
        }

        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 21) + timeLength + StringDecoder2.decode(new byte[]{}, 233) + timeLeft);

        timer = new CountDownTimer(timeLeft, tickInterval) {
            @Override
            public void onTick(long timeLeft) {
                // This timeLeft is the tick's own parameter and hides the method argument.
                sweepAngle = ((float) (timeLength - timeLeft) / (float) timeLength) * 360;
                text = String.valueOf(timeLeft / 1000);

                if (text.equals(StringDecoder.decode(new byte[]{20}, 36)) && timeLeft / tickInterval > 0) {
                    text = StringDecoder2.decode(new byte[]{}, 98);
                }
                invalidate();
            }

            @Override
            public void onFinish() {
                // A full circle is set regardless of the last tick's angle.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
