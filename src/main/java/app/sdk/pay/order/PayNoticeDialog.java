/*
 * Builds a payment notice dialog from layouts and views looked up by resource name, in a
 * setupViews pass that the constructor runs once. When the first layout exists, its views are
 * arranged in code: the stored theme type orders two blocks, the screen's aspect decides the
 * sizes, and the window is made transparent, undimmed and full screen. Otherwise a second, centred
 * wrap-content layout is used, and its title, progress text and icon are kept. Both paths fill in
 * the percent and message text and wire the close, positive and negative buttons. Those click
 * handlers read positiveListener and negativeListener at click time, so the setters work at any
 * point after construction.
 */
package app.sdk.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdysr.mi.R;

import java.text.DecimalFormat;

import app.sdk.common.util.display.DisplayUtil;
import app.sdk.common.util.tools.PrefsUtil;
import app.sdk.common.util.tools.Logger;
import app.text.crypt.impl.codec.TelreVex;
import app.text.crypt.impl.codec.TelreVex2;

/**
 * Which fields are non-null depends on the path setupViews took: contentView, iconView and
 * titleView come only from the fallback path, while bodyLayout, loadingImage, closeButton,
 * topLayout and headerLayout come only from the themed path.
 */
public class PayNoticeDialog extends Dialog {
    public TextView contentView;
    public TextView titleView;
    public TextView messageView;
    public TextView percentText;
    public View positiveButton;
    public View negativeButton;
    public ImageView closeButton;
    public ImageView loadingImage;
    public LinearLayout bodyLayout;

    /**
     * Holds the view found by bodyId, not by headerId; see the assignments in setupViews.
     */
    public LinearLayout headerLayout;

    /**
     * Holds the view found by headerId.
     */
    public LinearLayout topLayout;

    public ImageView iconView;
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    /**
     * Read from stored prefs in setupViews; 0 and 1 select a block order, and any other value
     * keeps the inflated layout's own params.
     */
    public int themeType = 0;
    /**
     * Resource ids of the two blocks, kept for the BELOW rules that order them.
     */
    public int headerId;
    public int bodyId;

    /**
     * Builds every view right away; message must be non-null because setupViews reads its length,
     * and a percent at or below 0 leaves the percent text as inflated.
     */
    public PayNoticeDialog(Context context, int percent, String message) {
        super(context);
        setupViews(context, percent, message);
    }

    /**
     * Acts only for progress above 0, and only where the fallback path found contentView; in the
     * themed path both views stay null and the call changes nothing. The fraction is scaled and
     * truncated, so 0.456 becomes 45 between the two fixed strings.
     */
    public void setProgress(float progress) {
        if (progress > 0) {
            if (contentView != null) {
                contentView.setText(TelreVex.decrypt(new byte[]{}, 126) + (int) (progress * 100)
                        + TelreVex2.decrypt(new byte[]{}, 99));
                contentView.setVisibility(View.VISIBLE);
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The click handler set in setupViews reads this field on every click, so a listener set later
     * still takes effect. Passing null hides the button rather than leaving one that does nothing.
     * The button is assigned in setupViews, which always runs first from the constructor.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        negativeListener = listener;
    }

    /**
     * Works like setNegativeListener: null hides the positive button and any listener shows it. In
     * the fallback path this is the only way the button becomes visible after setupViews hides it.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        positiveListener = listener;
    }


    /**
     * Overrides Dialog's title without calling super: the text goes to titleView, which only the
     * fallback path finds. The title must be non-null, and an empty one leaves the current text.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * getIdentifier returns 0 when no resource has the name, so resId picks the path: above 0
     * inflates and arranges the themed layout, otherwise the fallback layout is used.
     */
    public void setupViews(Context context, int percent, String message) {
        // layout and view ids are looked up by name at runtime
        int resId = getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 122), TelreVex.decrypt(new byte[]{}, 189), getContext().getPackageName());
        // Defaults to 0 when the store has no value, which gives the first block order.
        themeType = PrefsUtil.getInt(TelreVex.decrypt(new byte[]{}, 96), TelreVex.decrypt(new byte[]{}, 120), 0);
        Logger.log(TelreVex.decrypt(new byte[]{}, 53), TelreVex.decrypt(new byte[]{}, 54) + themeType + TelreVex.decrypt(new byte[]{}, 169) + percent);
        if (resId > 0) {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(resId, null);
            int bodyLayoutId = getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 239), TelreVex2.decrypt(new byte[]{}, 17), getContext().getPackageName());
            int loadingImageId = getContext().getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 93), TelreVex2.decrypt(new byte[]{}, 57), getContext().getPackageName());

            bodyLayout = (LinearLayout) layout.findViewById(bodyLayoutId);
            loadingImage = (ImageView) layout.findViewById(loadingImageId);


            messageView = (TextView) layout.findViewById(getContext().getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 118), TelreVex2.decrypt(new byte[]{}, 66), getContext().getPackageName()));
            percentText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 108), TelreVex.decrypt(new byte[]{}, 37), getContext().getPackageName()));
            positiveButton = layout.findViewById(getContext().getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 110), TelreVex2.decrypt(new byte[]{}, 97), getContext().getPackageName()));
            negativeButton = layout.findViewById(getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 62), TelreVex2.decrypt(new byte[]{}, 203), getContext().getPackageName()));
            closeButton = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 23), TelreVex.decrypt(new byte[]{}, 0), getContext().getPackageName()));

            headerId = getContext().getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 216), TelreVex.decrypt(new byte[]{}, 85), getContext().getPackageName());
            bodyId = getContext().getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 80), TelreVex.decrypt(new byte[]{}, 250), getContext().getPackageName());
            topLayout = layout.findViewById(headerId);

            headerLayout = layout.findViewById(bodyId);
            // themeType picks which of the two blocks is placed below the other
            if (themeType == 0) {
                // themeType 0 puts the view found by bodyId (headerLayout) under the headerId view
                // with a 10dp gap; themeType 1 reverses this and moves topLayout under the bodyId
                // view instead.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, headerId);
                params.topMargin = DisplayUtil.dp2px(context, 10);
                headerLayout.setLayoutParams(params);
            } else if (themeType == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.BELOW, bodyId);
                params.topMargin = DisplayUtil.dp2px(context, 10);
                topLayout.setLayoutParams(params);

            }


            // The integer percent is divided by 100.0 before formatting, so 85 reaches the
            // DecimalFormat as 0.85 before a fixed suffix is appended.
            if (percent > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(TelreVex.decrypt(new byte[]{}, 119));
                if (percentText != null) {
                    String t = decimalFormat.format(percent / 100.0) + TelreVex.decrypt(new byte[]{}, 174);
                    percentText.setText(t);
                }
            }
            // An empty message keeps the layout's own text.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);
                    messageView.setHorizontallyScrolling(true);
                    // A repeat limit of -1 makes a marquee repeat without end; the view takes
                    // focus here and again on each click, so it regains focus after another view
                    // has taken it.
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();


                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageView.setClickable(true);
                            messageView.setFocusableInTouchMode(true);
                            messageView.requestFocus();
                        }
                    });
                }
            }
            // closeButton, positiveButton and negativeButton are used without null checks, so the
            // themed layout must contain all three ids.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != positiveListener) positiveListener.onClick(v);
                }
            });
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) negativeListener.onClick(v);
                }
            });
            // The screen size in pixels decides the shape: landscape when the width exceeds the
            // height, otherwise portrait; margin is 60dp and dialogHeight is 350dp.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int margin = DisplayUtil.dp2px(getContext(), 60);
            int dialogHeight = DisplayUtil.dp2px(getContext(), 350);
            String size = TelreVex.decrypt(new byte[]{}, 120) + dialogHeight + TelreVex.decrypt(new byte[]{}, 39) + width + TelreVex.decrypt(new byte[]{}, 199) + height;
            Logger.log(TelreVex2.decrypt(new byte[]{}, 122), size);
            // Landscape example at density 3 on 2400x1080: margin is 180 and dialogHeight 1050,
            // and w stays 1050 because it fits within the 1080 height. The body becomes 870 by 840
            // (w minus margin, then 10dp less in height) and is centred. On a screen 1000px high,
            // w would be capped to 1000.
            if (width > height) {
                int w = dialogHeight;
                if (dialogHeight > height) {
                    w = height;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w - margin, w - margin - DisplayUtil.dp2px(getContext(), 10));
                params.bottomMargin = -1 * margin;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(params);
                String str = TelreVex2.decrypt(new byte[]{}, 1) + w;
                Logger.log(TelreVex2.decrypt(new byte[]{}, 100), str);
                str = TelreVex2.decrypt(new byte[]{}, 210) + margin;
                Logger.log(TelreVex2.decrypt(new byte[]{}, 11), str);
                // The loading image is w less 70dp on each side wide and margin tall, so 630 by
                // 180 in the example; it sits above the body, and its negative 34dp bottom margin
                // shifts it down to overlap the body's top.
                int imgMargin = DisplayUtil.dp2px(getContext(), 70);
                int imgHei = DisplayUtil.dp2px(getContext(), 40);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(w - imgMargin * 2, margin);
                params2.bottomMargin = DisplayUtil.dp2px(getContext(), -34);
                params2.topMargin = DisplayUtil.dp2px(getContext(), 10);

                params2.addRule(RelativeLayout.ABOVE, bodyLayoutId);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                loadingImage.setLayoutParams(params2);

                // The close button is a 40dp square (120px at density 3), placed right of the
                // loading image with a 10dp gap and an 18dp top margin.
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(imgHei, imgHei);
                params3.addRule(RelativeLayout.RIGHT_OF, loadingImageId);
                params3.leftMargin = DisplayUtil.dp2px(getContext(), 10);
                params3.topMargin = DisplayUtil.dp2px(getContext(), 18);
                closeButton.setLayoutParams(params3);
            } else {
                // Portrait: the body spans the width less 30dp on each side and is dialogHeight
                // tall, so 900 by 1050 and centred on a 1080-wide screen at density 3. The loading
                // image spans the width less 70dp on each side, is 60dp tall, and sits above the
                // body, pulled 22dp down onto it.
                int m2 = DisplayUtil.dp2px(getContext(), 30);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
                params.rightMargin = m2;
                params.leftMargin = m2;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(params);
                int imgMargin = DisplayUtil.dp2px(getContext(), 70);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin);
                params2.rightMargin = imgMargin;
                params2.leftMargin = imgMargin;
                params2.bottomMargin = DisplayUtil.dp2px(getContext(), -22);

                params2.addRule(RelativeLayout.ABOVE, bodyLayoutId);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                loadingImage.setLayoutParams(params2);


            }
            // Android needs window features requested before content is set, so this comes ahead
            // of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            // With the window transparent, undimmed and edge to edge, the full-screen
            // RelativeLayout alone controls placement through the params set above.
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0F);
            }


        } else {
            // Fallback path: a centred wrap-content window with its own layout and background,
            // both found by name.
            String packageName = context.getPackageName();
            Window window = getWindow();
            WindowManager.LayoutParams wLayoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wLayoutParams);
            int resid = context.getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 8), TelreVex2.decrypt(new byte[]{}, 25), context.getPackageName());
            ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(resid, null);
            ((TextView) content.findViewById(R.id.txt_kfdh)).setText(TelreVex2.decrypt(new byte[]{}, 157));
            setContentView(content);
            int backgroundId = context.getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 54), TelreVex2.decrypt(new byte[]{}, 50), packageName);
            getWindow().setBackgroundDrawableResource(backgroundId);
            // Formats the percent as the themed path does: divided by 100.0, then a fixed suffix
            // is added.
            if (percent > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(TelreVex.decrypt(new byte[]{}, 178));
                resid = context.getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 168), TelreVex.decrypt(new byte[]{}, 163), context.getPackageName());
                TextView progress = (TextView) findViewById(resid);
                if (progress != null) {
                    String str = decimalFormat.format(percent / 100.0) + TelreVex2.decrypt(new byte[]{}, 222);
                    progress.setText(str);
                }
            }
            if (message.length() > 0) {
                resid = context.getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 164), TelreVex2.decrypt(new byte[]{}, 63), context.getPackageName());
                TextView messageView = (TextView) this.findViewById(resid);
                if (messageView != null) {
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    messageView.setText(message);
                }
            }
            // contentView and iconView are kept for setProgress, which shows them later; nothing
            // else sets them.
            resid = context.getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 223), TelreVex2.decrypt(new byte[]{}, 132), context.getPackageName());
            contentView = (TextView) findViewById(resid);
            resid = context.getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 75), TelreVex.decrypt(new byte[]{}, 47), context.getPackageName());
            iconView = (ImageView) findViewById(resid);
            resid = context.getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 0), TelreVex.decrypt(new byte[]{}, 180), context.getPackageName());
            // In this path the close control is an ImageButton held in a local, not in
            // closeButton.
            ImageButton btn = (ImageButton) findViewById(resid);
            if (btn != null) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            resid = context.getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 145), TelreVex2.decrypt(new byte[]{}, 224), context.getPackageName());
            positiveButton = findViewById(resid);
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != positiveListener) positiveListener.onClick(v);
                    }
                });
            }
            // Both buttons start hidden here whatever the layout says, and setPositiveListener and
            // setNegativeListener reveal them; the layout must contain both ids.
            positiveButton.setVisibility(View.GONE);

            resid = context.getResources().getIdentifier(TelreVex2.decrypt(new byte[]{}, 185), TelreVex2.decrypt(new byte[]{}, 248), context.getPackageName());
            negativeButton = findViewById(resid);
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) negativeListener.onClick(v);
                    }
                });
            }
            negativeButton.setVisibility(View.GONE);

            resid = context.getResources().getIdentifier(TelreVex.decrypt(new byte[]{}, 168), TelreVex2.decrypt(new byte[]{}, 87), context.getPackageName());
            // titleView is found last, and only in this path, for setTitle.
            titleView = (TextView) findViewById(resid);

        }
    }
}
