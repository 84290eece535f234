/*
 * Builds and sizes a dialog-style ad view on the AdView base, taking its content and placement
 * data from adEvent. initViews picks one of two view trees by comparing the placement id with a
 * decoded constant: a bare white FrameLayout holding only a RatioMediaView, or an inflated layout
 * that also supplies contentLayout and the close and skip icons. updateLayout reads width, height,
 * x and y from adEvent parameters and sizes this view by adType and by a position taken from the
 * ad title. It then writes the adjusted geometry back to adEvent. updateLayout and both media
 * callbacks use fields that only initViews assigns.
 */
package app.ads.ui.view.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.mi.R;
import com.mdysr.mi.GameApplication;
import com.media.RatioMediaView;

import app.strings.crypto.text.decode.SecondaryStringDecoder;
import app.strings.crypto.text.decode.StringDecoder;
import ads.banner.view.AdView;
import app.ui.preview.NativeAdData;
import ads.sdk.core.banner.LayoutTemplate;
import app.ads.ui.util.MediaViewBinder;
import app.ads.common.core.support.Logger;
import app.ads.common.core.support.ScreenSize;
import app.core.common.util.core.DeviceInfo;
import app.ads.common.core.display.DeviceHelper;
import app.ads.common.core.display.DisplayUtils;
import ad.core.common.common.config.GameConfig;

public class DialogAdView extends AdView {

    /**
     * Set from the placement id in initViews; updateLayout compares it and, in its fallback
     * branch, overwrites it with another decoded constant.
     */
    public String adType;
    /**
     * Stays null when initViews builds the bare FrameLayout tree.
     */
    public RelativeLayout contentLayout;
    public ViewGroup rootView;
    /**
     * Both stay null in the bare tree, which is why setClickListeners checks each before wiring
     * it.
     */
    public ImageView closeIcon, skipIcon;
    public RatioMediaView mediaView;

    public String logTag = StringDecoder.decode(new byte[]{}, 118);

    /**
     * The constructor only hands the context and ad data to AdView; all child views are created in
     * initViews.
     */
    public DialogAdView(Context context, NativeAdData pojo) {
        super(context, pojo);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Adds a new child on every call and removes none. FIT_CENTER with full width and wrapped
        // height scales the bitmap to mediaView's width while keeping its aspect ratio.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, imageParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The view is attached to mediaView before MediaViewBinder.bindViews runs on it.
        mediaView.addView(view, params);
        MediaViewBinder.bindViews(view);
    }

    @Override
    public boolean updateLayout() {
        // Returns true once viewParams is applied. It returns false without applying anything when
        // y lies beyond the screen width or when any step throws, for example Integer.parseInt on
        // a missing or non-numeric parameter.
        ScreenSize screenSize = DeviceInfo.getScreenMetrics(GameApplication.getInstance());
        try {
            int width = Integer.parseInt(adEvent.getParam(StringDecoder.decode(new byte[]{}, 44)));
            int height = Integer.parseInt(adEvent.getParam(StringDecoder.decode(new byte[]{}, 23)));
            int x = Integer.parseInt(adEvent.getParam(StringDecoder.decode(new byte[]{}, 167)));
            int y = Integer.parseInt(adEvent.getParam(SecondaryStringDecoder.decode(new byte[]{}, 171)));

            FrameLayout.LayoutParams viewParams;
            // Default params: full width unless the show type matches one of two decoded values,
            // in which case both sides wrap. The first adType branch below discards this choice.
            if (!adEvent.getShowType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 211)) && !adEvent.getShowType().equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 87))) {
                viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            Logger.log(logTag, SecondaryStringDecoder.decode(new byte[]{}, 213) + adEvent.getCode());

            // Empty string when the title is null or empty; every position test below compares
            // against this lowercased value.
            String adPosition = "";
            if (!TextUtils.isEmpty(adEvent.getTitle())) {
                adPosition = adEvent.getTitle().toLowerCase();
            }

            if (adType.equals(SecondaryStringDecoder.decode(new byte[]{}, 74))) {
                viewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewParams.gravity = Gravity.CENTER;
            } else if (adType.equals(SecondaryStringDecoder.decode(new byte[]{}, 142))) {
                // 10dp of padding, used only by the three-position block further down.
                int padding = DisplayUtils.dp2px(getContext(), 10.0F);

                Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 81), SecondaryStringDecoder.decode(new byte[]{}, 36) + adEvent.getType());
                if (adEvent.getShowType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 190))
                        || adEvent.getShowType().equalsIgnoreCase(SecondaryStringDecoder.decode(new byte[]{}, 248))) {
                    viewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    viewParams.gravity = Gravity.CENTER;
                } else {
                    // Color.parseColor throws on a malformed string, which sends control to the
                    // catch block and makes the method return false.
                    setBackgroundColor(Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 92)));
                    viewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 227))) {
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    // Makes contentLayout a square whose side is the screen height.
                    params.height = params.width = screenSize.getHeight();
                    contentLayout.setLayoutParams(params);
                }
                String desc = adEvent.getBody();
                int orientation = GameApplication.getInstance().getCurrentActivity().getResources().getConfiguration().orientation;
                // A null body throws here and ends in the catch block.
                if (TextUtils.equals(adPosition, StringDecoder.decode(new byte[]{}, 135)) && desc.contains(SecondaryStringDecoder.decode(new byte[]{}, 141)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                    // Width is assigned first and height is derived from it. With a screen height
                    // of 1080, width becomes 810 and height 810*3/4 = 607, truncated from 607.5.
                    params.height = (params.width = screenSize.getHeight() * 3 / 4) * 3 / 4;
                    contentLayout.setLayoutParams(params);
                }
                if (TextUtils.equals(adPosition, StringDecoder.decode(new byte[]{}, 112))
                        || TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 86))
                        || TextUtils.equals(adPosition, StringDecoder.decode(new byte[]{}, 35))) {
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.umf);
                    // Orientation 0 shows only the skip icon; any other value reveals the view
                    // with id gdb and the close icon instead.
                    if (GameConfig.getInstance().getOrientation() == 0) {
                        skipIcon.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.gdb).setVisibility(VISIBLE);
                        closeIcon.setVisibility(VISIBLE);
                    }
                }
            } else {
                // Overwrites adType, so later calls compare against this new value.
                adType = StringDecoder.decode(new byte[]{}, 172);

                // Keeps the box inside the screen width. With width 1080, height 1920, y=900 and a
                // box height of 300, 1200 > 1080 gives width = 180 and x = (1920-180)/2 = 870.
                // Height is left unchanged.
                if ((y + height) > screenSize.getWidth() && y <= screenSize.getWidth()) {
                    width = screenSize.getWidth() - y;
                    x = (screenSize.getHeight() - width) / 2;
                } else if (y > screenSize.getWidth()) {
                    // When y itself is past the screen width, the event is tracked and no params
                    // are applied.
                    adEvent.track(StringDecoder.decode(new byte[]{}, 108), SecondaryStringDecoder.decode(new byte[]{}, 164), "", "");
                    return false;
                }

                // Enlarges a box narrower than 240dp at this position to a 240dp square.
                if (TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 88))
                        && width < DisplayUtils.dp2px(GameApplication.getInstance(), 240.0F)) {
                    height = DisplayUtils.dp2px(GameApplication.getInstance(), 240.0F);
                    width = height;
                }

                viewParams.width = width;
                viewParams.height = height;
                viewParams.topMargin = y;
                viewParams.leftMargin = x;

                // Height becomes 90% of width on both the root and this view, for example width
                // 600 gives 540. The cast holds because initViews attached rootView with
                // FrameLayout.LayoutParams.
                if (TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 215))) {
                    FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    rootParams.height = viewParams.height = (int) (width * 0.9);
                    rootView.setLayoutParams(rootParams);
                }

                // Stores the final width, height, x and y, after clamping and enlarging, back into
                // adEvent.
                adEvent.setParam(SecondaryStringDecoder.decode(new byte[]{}, 177), "" + width);
                adEvent.setParam(SecondaryStringDecoder.decode(new byte[]{}, 170), "" + height);
                adEvent.setParam(StringDecoder.decode(new byte[]{}, 98), "" + x);
                adEvent.setParam(SecondaryStringDecoder.decode(new byte[]{}, 230), "" + y);

                if (TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 39))
                ||TextUtils.equals(adPosition, SecondaryStringDecoder.decode(new byte[]{}, 200))) {
                    // 5dp padding and the framed background for these two positions, with the skip
                    // icon shown.
                    int padding = DisplayUtils.dp2px(getContext(), 5.0F);
                    contentLayout.setPadding(padding, padding, padding, padding);
                    contentLayout.setBackgroundResource(R.drawable.umf);
                    skipIcon.setVisibility(VISIBLE);
                }

                ViewGroup.LayoutParams params = mediaView.getLayoutParams();
                // Both orientations stretch mediaView to full width; only non-portrait also forces
                // a 1.0 ratio and screen orientation 0.
                if (!DeviceHelper.isPortrait(GameApplication.getInstance().getCurrentActivity())) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mediaView.setRatio(1.0F);
                    mediaView.setScreenOrientation(0);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mediaView.setLayoutParams(params);
            }

            // Reached only on success; both early returns leave the previous layout params
            // untouched.
            setLayoutParams(viewParams);
        } catch (Exception e) {
            // Tracks and logs any failure with the ad code, then reports false to the caller.
            adEvent.track(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 66), "", "");
            Logger.logError(logTag, StringDecoder.decode(new byte[]{}, 87) + adEvent.getCode() + StringDecoder.decode(new byte[]{}, 128), e);
            return false;
        }

        return true;
    }

    @Override
    public void initViews() {
        FrameLayout.LayoutParams params;
        // adType must be set first, since the branch below and updateLayout both read it.
        adType = adEvent.getPlacementId();

        if (TextUtils.equals(adType, SecondaryStringDecoder.decode(new byte[]{}, 99))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            mediaView = new RatioMediaView(getContext());
            rootView.addView(mediaView);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // With a null parent the XML root's own layout params are ignored; the params passed
            // to addView below decide the root's size and gravity.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kj9, null);
            contentLayout = rootView.findViewById(R.id.mdh);
            mediaView = rootView.findViewById(R.id.csu);
            closeIcon = rootView.findViewById(R.id.rk1);
            skipIcon = rootView.findViewById(R.id.ak5);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        layoutHolder = new LayoutTemplate.Holder(rootView);
        layoutHolder.find(R.id.csu);
        // Runs after the icons are assigned, because it wires only the ones that are non-null.
        setClickListeners();

        // In the bare tree contentLayout is still null at this point.
        clickViews.add(contentLayout);
        clickViews.add(mediaView);

        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    @Override
    public String getPlacementId() {
        return adEvent.getPlacementId();
    }

    /**
     * Both icons end the ad through closeAd; the method is final, so subclasses cannot change this
     * wiring.
     */
    public final void setClickListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        if (skipIcon != null) {
            skipIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        // Swallow clicks on the view itself so they don't reach views below
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
