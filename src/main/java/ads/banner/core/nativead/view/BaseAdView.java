/*
 * Base FrameLayout for native ad views. The constructor runs subclass hooks to build and lay out
 * the view when the ad data carries an AdInfo. display either binds the view to an AdCoordinator
 * for a host or destroys it. destroy, close, release, closeAd and a failed display all end in
 * cleanup(1). That full teardown notifies the close listener, tracks or starts and stops the
 * AdInfo, resets the ad data and drops references, after which bindAd and shouldShowAd see no ad.
 */
package ads.banner.core.nativead.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.banner.common.util.log.Logger;
import ads.banner.common.util.registry.AdManager;
import ad.view.container.ViewHost;
import ads.banner.view.OnCloseListener;
import ads.sdk.core.banner.LayoutTemplate;
import ads.sdk.core.control.AdCoordinator;
import app.ui.preview.model.AdInfo;
import app.ui.preview.NativeAdData;
import ads.support.internal.text.codec.StringDecoder2;
import ads.support.internal.text.codec.StringDecryptor;

public abstract class BaseAdView extends FrameLayout implements AdViewContract {
    /**
     * Cancelled and cleared by cleanup.
     */
    public Animator                                         animator;
    public Bitmap                                           adBitmap;

    public LayoutTemplate.Holder                            layoutHolder;
    public boolean                                          hasImage;
    /**
     * Handed to adData.attachAdView in bindViews and cleared by cleanup.
     */
    public List<View>                                       clickViews = new ArrayList<>();
    public OnCloseListener onCloseListener;

    public NativeAdData adData;
    public List<NativeAdData> adDataList;
    public AdInfo             adInfo;
    /**
     * Set to the same AdInfo as adInfo in the constructor.
     */
    public AdInfo             adEvent;
    /** False when the view found no place for itself on the screen. */
    public boolean            laidOut;
    public List<AdInfo> adInfoList;

    /**
     * @param context 上下文
     */
    public BaseAdView(Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    /**
     * @param context 上下文
     * @param attrs attrs
     */
    public BaseAdView(Context context, AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * @param context 上下文
     * @param attrs attrs
     * @param defStyle 属性
     */
    public BaseAdView(Context context, AttributeSet attrs, int defStyle, NativeAdData adData) {
        super(context, attrs, defStyle);

        // Stored even when it or its AdInfo is null. In that case adInfo stays null and no hooks
        // run, and bindAd later only logs.
        this.adData = adData;
        if (null == adData || null == adData.getAdInfo()) {
            return;
        }

        this.adData = adData;
        this.adInfo = adData.getAdInfo();
        this.adEvent = adInfo;
        // Hooks called from the superclass constructor run before the subclass's field
        // initializers, so they cannot rely on those fields.
        setupViews();
    }

    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    public void destroy() {
        cleanup(1);
    }

    @Override
    public void bindAd(AdCoordinator coordinator) {
        // Reached after cleanup(1) or when the view was built without an AdInfo.
        if (null == adInfo) {
            Logger.e(
                StringDecryptor.decode(new byte[] {}, 173),
                StringDecoder2.decode(new byte[] {}, 11));
            return;
        }

        // Only a view without a parent is refreshed. One already attached is logged and reported
        // through adInfo.attachView instead.
        if (null == getParent()) {
            refreshView(coordinator);
        } else {
            Logger.e(
                StringDecryptor.decode(new byte[] {}, 175),
                StringDecryptor.decode(new byte[] {}, 224) + BaseAdView.this);
            adInfo.attachView(StringDecoder2.decode(new byte[] {}, 35),
                StringDecoder2.decode(new byte[] {}, 118), "", "");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching does no cleanup, so teardown happens only through destroy or the other closing
        // calls.
        super.onDetachedFromWindow();
    }

    /**
     * 停止动画、移除子视图并释放位图;cleanupType 为 1 时还会通知关闭并释放广告数据
     * @param cleanupType cleanupType
     */
    public void cleanup(int cleanupType) {
        // 停止动画
        try {
            // Each stage has its own try block, so a failure in one does not skip the later ones.
            if (null != animator) {
                animator.cancel();
                animator = null;
            }
        } catch (Exception e) {
            Logger.w(StringDecoder2.decode(new byte[] {}, 14), StringDecoder2.decode(new byte[] {}, 21), e);
        }

        // 移除子视图并注销
        try {
            removeAllViews();
            // Removes the view from the banner AdManager registry along with its children.
            AdManager.unregister(BaseAdView.this);
            clickViews.clear();
        } catch (Exception e) {
            Logger.w(StringDecryptor.decode(new byte[] {}, 56), StringDecoder2.decode(new byte[] {}, 14),
                e);
        }

        // 释放位图引用
        if (null != adBitmap) {
            // Only the field is cleared. The bitmap itself is not recycled here.
            if (!adBitmap.isRecycled()) {
                adBitmap = null;
            }
        }

        // 销毁时通知关闭、上报并释放广告数据
        if (cleanupType == 1) {
            try {
                if (null != onCloseListener) {
                    // The listener hears about the close before the AdInfo is tracked and reset.
                    onCloseListener.onClose();
                }
                if (null != adInfo) {
                    // A type of -1 sends three track calls built from the AdInfo's values instead
                    // of start. stop runs in both cases.
                    if (adInfo.getType() != -1) {
                        adInfo.start();
                    } else {
                        AdInfo.track(adInfo.getValue(StringDecoder2.decode(new byte[] {}, 93)),
                            AdInfo.TrackType.TAG_NAME, adInfo.getContext());
                        AdInfo.track(adInfo.getValue(StringDecryptor.decode(new byte[] {}, 17)),
                            AdInfo.TrackType.TYPE_CHANNEL, adInfo.getContext());
                        AdInfo.track(adInfo.getValue(StringDecryptor.decode(new byte[] {}, 160)),
                            AdInfo.TrackType.charType, adInfo.getContext());
                    }
                    adInfo.stop();
                }
            } catch (Exception e) {
                Logger.w(StringDecryptor.decode(new byte[] {}, 127), StringDecoder2.decode(new byte[] {}, 0), e);
            }
            try {
                // After this block, adInfo is null. A second destroy therefore repeats only the
                // view-level steps, and bindAd logs and returns.
                if (null != adData) {
                    adData.reset();
                    adData = null;
                }
                onCloseListener = null;
                layoutHolder = null;

                adInfo = null;
            } catch (Exception e) {
                Logger.w(StringDecoder2.decode(new byte[] {}, 112), StringDecryptor.decode(new byte[] {}, 158),
                    e);
            }
        }
    }

    /****************Abstract Method**********************/

    /** Builds the view through the subclass's hooks, then lays it out. */
    public void setupViews() {
        initViews();
        initView();
        // updateLayout runs only when applyLayout returns true. With the default hooks both return
        // true, so laidOut is true.
        laidOut = applyLayout() && updateLayout();
    }

    public String getTagName() {
        // Falls back from tracking name to ad style to placement id. Example: no tracking name and
        // style "card" gives "card". With every hook at its default, the result is null.
        String name = getTrackingName();
        if (name == null) {
            name = getAdStyle();
        }
        return name != null ? name : getPlacementId();
    }

    public abstract void refreshView(AdCoordinator coordinator);

    public abstract void attachNativeView(LayoutTemplate adContainer);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdCoordinator coordinator);

    public abstract void bindView(AdCoordinator coordinator, String adTagName);

    public boolean hasAdImage() {
        // Reports the hasImage flag, which this class never sets, so it stays false unless a
        // subclass assigns it.
        return hasImage;
    }

    public abstract void setMediaViewParams(View view);

    /****************Hooks of the subclasses**********************/

    public void initViews() {
    }

    public void initView() {
    }

    public boolean applyLayout() {
        return true;
    }

    public boolean updateLayout() {
        return true;
    }

    public String getTrackingName() {
        return null;
    }

    public String getAdStyle() {
        return null;
    }

    public String getPlacementId() {
        return null;
    }

    public boolean hasBottomView() {
        return false;
    }

    public void onDestroy() {
    }

    public boolean shouldShowAd() {
        // Becomes false after a full cleanup or when the view was built without an AdInfo.
        return adInfo != null;
    }

    public void closeAd() {
        // Same full teardown as destroy.
        destroy();
    }

    /****************The view contract**********************/

    /** Shows the view in the host once it is laid out; one that found no place closes. */
    @Override
    public void display(ViewHost host) {
        if (laidOut) {
            // Each display creates a new coordinator for the given host.
            bindAd(new AdCoordinator(host));
        } else {
            destroy();
        }
    }

    @Override
    public void attachAdView(ViewHost host) {
        // Another name for display, as the contract requires.
        display(host);
    }

    @Override
    public void bindViews() {
        if (adData != null) {
            // Passes only the click views. The other two arguments are null, and nothing happens
            // once cleanup has cleared adData.
            adData.attachAdView(null, clickViews, null);
        }
    }

    @Override
    public void close() {
        destroy();
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void handleEvent() {
        // Same as bindViews.
        bindViews();
    }

    /**
     * Empty here, and cleanup does not call it.
     */
    @Override
    public void reset() {

    }
}
