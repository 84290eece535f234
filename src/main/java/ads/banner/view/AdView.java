/*
 * Abstract banner ad view that finds media for its ad data and attaches itself to a host. When
 * shouldShowAd() holds, the constructor calls setAdResources(null), which uses the data's
 * container view, then its prebuilt image view, and otherwise loads a bitmap by URL in the
 * background. refreshView stores the host coordinator in shownIn and binds at once if media is
 * ready. A bitmap that arrives later binds to the coordinator given to setAdResources, or else to
 * shownIn. bindView reports the show to the tracker before attaching through the coordinator or
 * the shared presenter.
 */
package ads.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mdysr.mi.R;

import java.util.List;

import ads.banner.core.nativead.view.BaseAdView;
import ads.res.text.codec.table.StringDecoder;
import ads.res.text.codec.table.TextDecoder;
import ads.sdk.common.util.display.DisplayUtil;
import ads.sdk.common.util.image.ImageLoadCallback;
import app.sdk.core.common.image.ImageLoader;
import ads.sdk.core.banner.LayoutTemplate;
import app.ui.preview.NativeAdData;
import ads.sdk.core.control.AdCoordinator;
import ads.sdk.core.control.AdPresenter;
import ads.sdk.core.control.AdTracker;
import ads.sdk.core.control.log.AdLog;

public abstract class AdView extends BaseAdView {
    /** The coordinator of the host the view was displayed in; an image that loads later binds to it. */
    private AdCoordinator shownIn;

    public AdView(Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    public AdView(Context context, AttributeSet attrs,
                  NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr,
                  NativeAdData adData) {
        super(context, attrs, defStyleAttr, adData);
        // No host exists during construction, so resources are requested with a null coordinator;
        // a bitmap that loads later relies on shownIn from refreshView.
        if (shouldShowAd()) {
            setAdResources(null);
        }
    }

    public void setDownloadListener(TextView textDesc) {
        adData.setClickListener(new NativeAdData.ClickListener() {

        });

    }

    /**
     * Builds new views on every call, an optional title label followed by an icon, so calling it
     * again appends another set to the same row.
     */
    public void setGGLogo(LinearLayout layoutGGIcon) {
        if (null == adData) {
            return;
        }
        if (!TextUtils.isEmpty(adData.getTitle())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 84)));
            tvSource.setText(adData.getTitle());
            tvSource.setPadding(DisplayUtil.dp2px(
                    getContext(), 5.0F), 0,
                    DisplayUtil.dp2px(getContext(), 5.0F),
                    0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10f);
            tvSource.setText(adData.getTitle());
            LinearLayout.LayoutParams tvSourceLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutGGIcon.addView(tvSource, tvSourceLp);
        }
        // set gg_icon
        int ggIconHeightPx = DisplayUtil.dp2px(getContext(), 15.0F);
        int ggIconWidthPx;
        ImageView ggIconImageView = new ImageView(getContext());
        if (adData.getBitmap() != null) {
            // The width keeps the bitmap's aspect ratio, truncated by integer division: at 45px
            // height, a 60x20 bitmap gives 45*60/20 = 135px.
            ggIconWidthPx = ggIconHeightPx * adData.getBitmap().getWidth() / adData.getBitmap().getHeight();
            ggIconImageView.setImageBitmap(adData.getBitmap());
        } else {
            // Without a bitmap, the bundled drawable is shown at a fixed 30dp by 15dp.
            ggIconWidthPx = DisplayUtil.dp2px(getContext(), 30.0F);
            ggIconImageView.setImageResource(R.drawable.b6a);
        }
        ggIconImageView.setId(R.id.zqe);

        LinearLayout.LayoutParams ivGGIconLp =
                new LinearLayout.LayoutParams(ggIconWidthPx, ggIconHeightPx);
        ivGGIconLp.leftMargin = DisplayUtil.dp2px(getContext(), 10.0F);
        layoutGGIcon.addView(ggIconImageView, ivGGIconLp);
    }

    /**
     * Any negative value from the tracker, such as -1, becomes 1000; zero and positive values pass
     * through unchanged.
     */
    public int getTimeout(AdTracker tracker) {
        int timeout = tracker.getTimeoutValue(StringDecoder.decode(new byte[]{}, 217));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    /**
     * Reports the show to the tracker and attaches this view through the coordinator,
     * or through the default presenter when no coordinator is given.
     */
    @Override
    public void bindView(AdCoordinator coordinator, String tagName) {
        // With a null adInfo, reporting is skipped but the view is still attached below.
        if (null != adInfo) {
            adInfo.destroy();
            adInfo.cancelTimer();
            // Type -1 takes the static tracker path with a SHOWN event and the info's timeout.
            // Other types call markShown unless the ad id equals a fixed value, compared ignoring
            // case.
            if (adInfo.getType() != -1) {
                if (!TextDecoder.decode(new byte[]{}, 52)
                        .equalsIgnoreCase(adInfo.getAdId(TextDecoder.decode(new byte[]{}, 165)))) {
                    adInfo.markShown();
                }
            } else {
                AdTracker.report(adInfo.getAdId(StringDecoder.decode(new byte[]{}, 221)),
                        AdTracker.Event.SHOWN, adInfo.getTimeout());
            }
        }
        // An attach failure is only logged, so the load callback and refreshView return normally.
        try {
            if (coordinator != null) {
                coordinator.attachView(this, tagName);
            } else {
                AdPresenter.getInstance().show(this, tagName);
            }
        } catch (Exception e) {
            AdLog.logWarn(TextDecoder.decode(new byte[]{}, 103),
                    TextDecoder.decode(new byte[]{}, 181), e);
        }
    }

    /**
     * A null bitmap yields a placeholder filled with a solid colour instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(TextDecoder.decode(new byte[]{}, 71));
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 150)));
        }
        return imageView;
    }

    /**
     * Delegates to the shared ImageLoader, which reports through the callback's onLoaded or
     * onFailed.
     */
    public void loadImage(String url, ImageLoadCallback callback) {
        ImageLoader.instance().loadImage(getContext(), url, callback);
    }

    /**
     * Returns the first non-empty entry of the image list, for example "b" from ["", "b"]. If the
     * list is null, empty or all blank, it falls back to the data's own URL, and it returns null
     * when there is no ad data.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imagePathList = adData.getImageList();
            if (imagePathList != null && imagePathList.size() > 0) {
                for (String path : imagePathList) {
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
            return adData.getImageUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(AdCoordinator coordinator) {
        // Media is chosen in this order: container view, prebuilt image view, then a URL load. The
        // first two set hasImage and return synchronously.
        View media;
        media = adData.getContainer();
        if (media != null) {
            // Android refuses to add a view that already has a parent, so it is detached before
            // setMediaViewParams places it.
            if (media.getParent() != null) {
                ((ViewGroup) media.getParent()).removeView(media);
            }
            hasImage = true;
            setMediaViewParams(media);
            return;
        }
        String url = getImageUrl();
        if (adData.getImageView() != null) {
            hasImage = true;
            setImageViewParams(adData.getImageView());
            return;
        }
        // Without a URL or a ready view, hasImage stays false, so refreshView will not bind. The
        // failure is reported the same way bindView splits on type -1.
        if (TextUtils.isEmpty(url)) {
            if (adInfo.getType() != -1) {
                adInfo.logError(TextDecoder.decode(new byte[]{}, 142),
                        TextDecoder.decode(new byte[]{}, 182), "", "");
            } else {
                AdTracker.report(adInfo.getAdId(TextDecoder.decode(new byte[]{}, 70)),
                        AdTracker.Event.LOAD_FAILED, adInfo.getTimeout());
            }
            return;
        }

        loadImage(url, new ImageLoadCallback() {
            @Override
            public void onLoaded(String path, Bitmap bitmap) {
                // adInfo may be gone by the time the load finishes; then the result is only
                // logged.
                if (null == adInfo) {
                    AdLog.log(TextDecoder.decode(new byte[]{}, 214),
                            TextDecoder.decode(new byte[]{}, 37));
                    return;
                }

                if (null == bitmap) {
                    adInfo.logError(StringDecoder.decode(new byte[]{}, 6),
                            TextDecoder.decode(new byte[]{}, 104), "", "");
                    return;
                }

                // A recycled bitmap can no longer be drawn, so it is rejected like a null one.
                if (bitmap.isRecycled()) {
                    adInfo.logError(StringDecoder.decode(new byte[]{}, 97),
                            StringDecoder.decode(new byte[]{}, 224),
                            "", "");
                    return;
                }
                // Storing the bitmap on adData also lets setGGLogo size and show its icon from it.
                adData.setBitmap(bitmap);
                hasImage = true;
                setImageViewParams(bitmap);
                // An explicit coordinator wins; otherwise the host recorded by refreshView is
                // used.
                AdCoordinator host = coordinator != null ? coordinator : shownIn;
                if (host == null) {
                    // When there is no host yet, refreshView binds later because hasImage is now
                    // true.
                    return; // not displayed yet: display binds it to its own host
                }
                // The template is attached before binding, in the same order refreshView uses.
                if (layoutHolder != null) {
                    attachNativeView(layoutHolder.getTemplate());
                }
                bindView(host, getTagName());
            }

            @Override
            public void onFailed(String path, String message) {
                if (null == adInfo) {
                    AdLog.log(TextDecoder.decode(new byte[]{}, 190),
                            StringDecoder.decode(new byte[]{}, 67));
                    return;
                }
                // Load failures take the same type split as bindView, but for type -1 they report
                // a LOAD_FAILED event.
                if (adInfo.getType() != -1) {
                    adInfo.logError(TextDecoder.decode(new byte[]{}, 74), message, "", "");
                } else {
                    AdTracker.report(adInfo.getAdId(TextDecoder.decode(new byte[]{}, 49)),
                            AdTracker.Event.LOAD_FAILED, adInfo.getTimeout());
                }
            }
        });
    }

    @Override
    public void refreshView(AdCoordinator coordinator) {
        // The host is stored before the hasImage check, so an image still loading can bind to it
        // on arrival.
        shownIn = coordinator;
        if (hasImage) {
            if (layoutHolder != null) {
                attachNativeView(layoutHolder.getTemplate());
            }
            bindView(coordinator, getTagName());
        }
    }

    @Override
    public void attachNativeView(LayoutTemplate template) {
        // Attach and release each have their own try block, so a failure in the first still lets
        // release run; both failures are only logged.
        try {
            // The cast expects the container to have FrameLayout.LayoutParams; any other params
            // type throws and is caught here.
            adData.attachAdView(template, clickViews, (FrameLayout.LayoutParams) template.getContainer().getLayoutParams());
        } catch (Exception ex) {
            AdLog.logWarn(StringDecoder.decode(new byte[]{}, 78),
                    StringDecoder.decode(new byte[]{}, 213), ex);
        }
        try {
            adData.release(
                    (ViewGroup) template.getContainer(),
                    clickViews, template.getContainer().getLayoutParams());
        } catch (Exception ex) {
            AdLog.logWarn(TextDecoder.decode(new byte[]{}, 170),
                    StringDecoder.decode(new byte[]{}, 169), ex);
        }
    }
}
