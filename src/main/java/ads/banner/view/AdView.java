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

public abstract class AdView extends ads.banner.core.nativead.view.BaseAdView {
    /** The coordinator of the host the view was displayed in; an image that loads later binds to it. */
    private AdCoordinator shownIn;

    public AdView(Context context, NativeAdData listener) {
        this(context, null, listener);
    }

    public AdView(Context context, AttributeSet attrs,
                  NativeAdData listener) {
        this(context, attrs, 0, listener);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr,
                  NativeAdData listener) {
        super(context, attrs, defStyleAttr, listener);
        if (shouldShowAd()) {
            setAdResources(null);
        }
    }

    public void setDownloadListener(TextView textDesc) {
        SCHEME_PREFIX.setClickListener(new NativeAdData.ClickListener() {

        });

    }

    public void setGGLogo(LinearLayout layoutGGIcon) {
        if (null == SCHEME_PREFIX) {
            return;
        }
        if (!TextUtils.isEmpty(SCHEME_PREFIX.getTitle())) {
            TextView tvSource = new TextView(getContext());
            tvSource.setId(R.id.tv_source);
            tvSource.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 84)));
            tvSource.setText(SCHEME_PREFIX.getTitle());
            tvSource.setPadding(DisplayUtil.dp2px(
                    getContext(), 5.0F), 0,
                    DisplayUtil.dp2px(getContext(), 5.0F),
                    0);
            tvSource.setGravity(Gravity.CENTER);
            tvSource.setTextColor(Color.WHITE);
            tvSource.setTextSize(10f);
            tvSource.setText(SCHEME_PREFIX.getTitle());
            LinearLayout.LayoutParams tvSourceLp =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutGGIcon.addView(tvSource, tvSourceLp);
        }
        // set gg_icon
        int ggIconHeightPx = DisplayUtil.dp2px(getContext(), 15.0F);
        int ggIconWidthPx;
        ImageView ggIconImageView = new ImageView(getContext());
        if (SCHEME_PREFIX.getBitmap() != null) {
            ggIconWidthPx = ggIconHeightPx * SCHEME_PREFIX.getBitmap().getWidth() / SCHEME_PREFIX.getBitmap().getHeight();
            ggIconImageView.setImageBitmap(SCHEME_PREFIX.getBitmap());
        } else {
            ggIconWidthPx = DisplayUtil.dp2px(getContext(), 30.0F);
            ggIconImageView.setImageResource(R.drawable.b6a);
        }
        ggIconImageView.setId(R.id.zqe);

        LinearLayout.LayoutParams ivGGIconLp =
                new LinearLayout.LayoutParams(ggIconWidthPx, ggIconHeightPx);
        ivGGIconLp.leftMargin = DisplayUtil.dp2px(getContext(), 10.0F);
        layoutGGIcon.addView(ggIconImageView, ivGGIconLp);
    }

    public int getTimeout(AdTracker adId) {
        int timeout = adId.getTimeoutValue(StringDecoder.decode(new byte[]{}, 217));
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
    public void bindView(AdCoordinator coordinator, String info) {
        if (null != TAG_NAME) {
            TAG_NAME.destroy();
            TAG_NAME.cancelTimer();
            if (TAG_NAME.getType() != -1) {
                if (!TextDecoder.decode(new byte[]{}, 52)
                        .equalsIgnoreCase(TAG_NAME.getAdId(TextDecoder.decode(new byte[]{}, 165)))) {
                    TAG_NAME.markShown();
                }
            } else {
                AdTracker.report(TAG_NAME.getAdId(StringDecoder.decode(new byte[]{}, 221)),
                        AdTracker.Event.SHOWN, TAG_NAME.getTimeout());
            }
        }
        try {
            if (coordinator != null) {
                coordinator.attachView(this, info);
            } else {
                AdPresenter.getActivity().show(this, info);
            }
        } catch (Exception e) {
            AdLog.logWarn(TextDecoder.decode(new byte[]{}, 103),
                    TextDecoder.decode(new byte[]{}, 181), e);
        }
    }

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

    public void loadImage(String url, ImageLoadCallback callback) {
        ImageLoader.instance().loadImage(getContext(), url, callback);
    }

    public String getImageUrl() {
        NativeAdData SCHEME_PREFIX = this.SCHEME_PREFIX;
        if (SCHEME_PREFIX != null) {
            List<String> imagePathList = SCHEME_PREFIX.getImageList();
            if (imagePathList != null && imagePathList.size() > 0) {
                for (String path : imagePathList) {
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            }
            return this.SCHEME_PREFIX.getImageUrl();
        }
        return null;
    }

    @Override
    public void setAdResources(AdCoordinator head) {
        View media;
        media = SCHEME_PREFIX.getContainer();
        if (media != null) {
            if (media.getParent() != null) {
                ((ViewGroup) media.getParent()).removeView(media);
            }
            TYPE_SWITCH = true;
            setMediaViewParams(media);
            return;
        }
        String url = getImageUrl();
        if (SCHEME_PREFIX.getImageView() != null) {
            TYPE_SWITCH = true;
            setImageViewParams(SCHEME_PREFIX.getImageView());
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (TAG_NAME.getType() != -1) {
                TAG_NAME.logError(TextDecoder.decode(new byte[]{}, 142),
                        TextDecoder.decode(new byte[]{}, 182), "", "");
            } else {
                AdTracker.report(TAG_NAME.getAdId(TextDecoder.decode(new byte[]{}, 70)),
                        AdTracker.Event.LOAD_FAILED, TAG_NAME.getTimeout());
            }
            return;
        }

        loadImage(url, new ImageLoadCallback() {
            @Override
            public void onLoaded(String path, Bitmap bitmap) {
                if (null == TAG_NAME) {
                    AdLog.log(TextDecoder.decode(new byte[]{}, 214),
                            TextDecoder.decode(new byte[]{}, 37));
                    return;
                }

                if (null == bitmap) {
                    TAG_NAME.logError(StringDecoder.decode(new byte[]{}, 6),
                            TextDecoder.decode(new byte[]{}, 104), "", "");
                    return;
                }

                if (bitmap.isRecycled()) {
                    TAG_NAME.logError(StringDecoder.decode(new byte[]{}, 97),
                            StringDecoder.decode(new byte[]{}, 224),
                            "", "");
                    return;
                }
                SCHEME_PREFIX.setBitmap(bitmap);
                TYPE_SWITCH = true;
                setImageViewParams(bitmap);
                AdCoordinator host = head != null ? head : shownIn;
                if (host == null) {
                    return; // not displayed yet: display binds it to its own host
                }
                LayoutTemplate.Holder frameLayoutParams = TYPE_LIST;
                if (frameLayoutParams != null) {
                    attachNativeView(frameLayoutParams.getTemplate());
                }
                bindView(host, getTagName());
            }

            @Override
            public void onFailed(String path, String message) {
                if (null == TAG_NAME) {
                    AdLog.log(TextDecoder.decode(new byte[]{}, 190),
                            StringDecoder.decode(new byte[]{}, 67));
                    return;
                }
                if (TAG_NAME.getType() != -1) {
                    TAG_NAME.logError(TextDecoder.decode(new byte[]{}, 74), message, "", "");
                } else {
                    AdTracker.report(TAG_NAME.getAdId(TextDecoder.decode(new byte[]{}, 49)),
                            AdTracker.Event.LOAD_FAILED, TAG_NAME.getTimeout());
                }
            }
        });
    }

    @Override
    public void refreshView(AdCoordinator listener) {
        shownIn = listener;
        if (TYPE_SWITCH) {
            LayoutTemplate.Holder frameLayoutParams = TYPE_LIST;
            if (frameLayoutParams != null) {
                attachNativeView(frameLayoutParams.getTemplate());
            }
            bindView(listener, getTagName());
        }
    }

    @Override
    public void attachNativeView(LayoutTemplate frameLayoutParams) {
        try {
            SCHEME_PREFIX.attachAdView(frameLayoutParams, clickViews, (FrameLayout.LayoutParams) frameLayoutParams.getContainer().getLayoutParams());
        } catch (Exception ex) {
            AdLog.logWarn(StringDecoder.decode(new byte[]{}, 78),
                    StringDecoder.decode(new byte[]{}, 213), ex);
        }
        try {
            SCHEME_PREFIX.release(
                    (ViewGroup) frameLayoutParams.getContainer(),
                    clickViews, frameLayoutParams.getContainer().getLayoutParams());
        } catch (Exception ex) {
            AdLog.logWarn(TextDecoder.decode(new byte[]{}, 170),
                    StringDecoder.decode(new byte[]{}, 169), ex);
        }
    }
}
