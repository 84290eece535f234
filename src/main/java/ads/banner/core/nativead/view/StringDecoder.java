package ads.banner.core.nativead.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.banner.common.util.log.Logger2;
import ads.banner.common.util.registry.AdManager;
import ad.view.container.ViewHost;
import ads.banner.view.OnCloseListener;
import ads.sdk.core.banner.LayoutTemplate;
import ads.sdk.core.control.AdCoordinator;
import app.ui.preview.model.AdInfo;
import app.ui.preview.NativeAdData;
import ads.support.internal.text.codec.StringDecoder2;
import ads.support.internal.text.codec.StringDecryptor;

public abstract class StringDecoder extends FrameLayout implements AppConfig {
    public Animator                                         floatType;
    public Bitmap                                           TYPE_DEFAULT;

    public LayoutTemplate.Holder                            TYPE_LIST;
    public boolean                                          TYPE_SWITCH;
    public List<View>                                       charType = new ArrayList<>();
    public List<View>                                       viewList = charType;
    public List<View>                                       clickViews = charType;
    public OnCloseListener TYPE_CHANNEL;

    public NativeAdData SCHEME_PREFIX;
    public List<NativeAdData> objectType;
    public AdInfo             TAG_NAME;
    public AdInfo             adEvent;
    /** False when the view found no place for itself on the screen. */
    public boolean            laidOut;
    public List<AdInfo> enumType;

    /**
     * @param context 上下文
     */
    public StringDecoder(Context context, NativeAdData adData) {
        this(context, null, adData);
    }

    /**
     * @param context 上下文
     * @param attrs attrs
     */
    public StringDecoder(Context context, AttributeSet attrs, NativeAdData adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * @param context 上下文
     * @param attrs attrs
     * @param defStyle 属性
     */
    public StringDecoder(Context context, AttributeSet attrs, int defStyle, NativeAdData adData) {
        super(context, attrs, defStyle);

        this.SCHEME_PREFIX = adData;
        if (null == SCHEME_PREFIX || null == adData.getAdInfo()) {
            return;
        }

        this.SCHEME_PREFIX = adData;
        this.TAG_NAME = adData.getAdInfo();
        this.adEvent = TAG_NAME;
        setupViews();
    }

    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.TYPE_CHANNEL = onCloseListener;
    }

    @Override
    public void destroy() {
        cleanup(1);
    }

    @Override
    public void bindAd(AdCoordinator adData) {
        if (null == TAG_NAME) {
            Logger2.e(
                StringDecryptor.decode(new byte[] {}, 173),
                StringDecoder2.decode(new byte[] {}, 11));
            return;
        }

        if (null == getParent()) {
            refreshView(adData);
        } else {
            Logger2.e(
                StringDecryptor.decode(new byte[] {}, 175),
                StringDecryptor.decode(new byte[] {}, 224) + StringDecoder.this);
            TAG_NAME.attachView(StringDecoder2.decode(new byte[] {}, 35),
                StringDecoder2.decode(new byte[] {}, 118), "", "");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 停止动画、移除子视图并释放位图;cleanupType 为 1 时还会通知关闭并释放广告数据
     * @param cleanupType cleanupType
     */
    public void cleanup(int cleanupType) {
        // 停止动画
        try {
            if (null != floatType) {
                floatType.cancel();
                floatType = null;
            }
        } catch (Exception e) {
            Logger2.w(StringDecoder2.decode(new byte[] {}, 14), StringDecoder2.decode(new byte[] {}, 21), e);
        }

        // 移除子视图并注销
        try {
            removeAllViews();
            AdManager.unregister(StringDecoder.this);
            charType.clear();
        } catch (Exception e) {
            Logger2.w(StringDecryptor.decode(new byte[] {}, 56), StringDecoder2.decode(new byte[] {}, 14),
                e);
        }

        // 释放位图引用
        if (null != TYPE_DEFAULT) {
            if (!TYPE_DEFAULT.isRecycled()) {
                TYPE_DEFAULT = null;
            }
        }

        // 销毁时通知关闭、上报并释放广告数据
        if (cleanupType == 1) {
            try {
                if (null != TYPE_CHANNEL) {
                    TYPE_CHANNEL.onClose();
                }
                if (null != TAG_NAME) {
                    if (TAG_NAME.getType() != -1) {
                        TAG_NAME.start();
                    } else {
                        AdInfo.track(TAG_NAME.getValue(StringDecoder2.decode(new byte[] {}, 93)),
                            AdInfo.TrackType.TAG_NAME, TAG_NAME.getContext());
                        AdInfo.track(TAG_NAME.getValue(StringDecryptor.decode(new byte[] {}, 17)),
                            AdInfo.TrackType.TYPE_CHANNEL, TAG_NAME.getContext());
                        AdInfo.track(TAG_NAME.getValue(StringDecryptor.decode(new byte[] {}, 160)),
                            AdInfo.TrackType.charType, TAG_NAME.getContext());
                    }
                    TAG_NAME.stop();
                }
            } catch (Exception e) {
                Logger2.w(StringDecryptor.decode(new byte[] {}, 127), StringDecoder2.decode(new byte[] {}, 0), e);
            }
            try {
                if (null != SCHEME_PREFIX) {
                    SCHEME_PREFIX.reset();
                    SCHEME_PREFIX = null;
                }
                TYPE_CHANNEL = null;
                TYPE_LIST = null;

                TAG_NAME = null;
            } catch (Exception e) {
                Logger2.w(StringDecoder2.decode(new byte[] {}, 112), StringDecryptor.decode(new byte[] {}, 158),
                    e);
            }
        }
    }

    /****************Abstract Method**********************/

    /** Builds the view through the subclass's hooks, then lays it out. */
    public void setupViews() {
        initViews();
        initView();
        laidOut = applyLayout() && updateLayout();
    }

    public String getTagName() {
        String name = getTrackingName();
        if (name == null) {
            name = getAdStyle();
        }
        return name != null ? name : getPlacementId();
    }

    public abstract void refreshView(AdCoordinator adData);

    public abstract void attachNativeView(LayoutTemplate adContainer);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdCoordinator adData);

    public abstract void bindView(AdCoordinator adData, String adTagName);

    public boolean hasAdImage() {
        return TYPE_SWITCH;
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
        return TAG_NAME != null;
    }

    public void closeAd() {
        destroy();
    }

    /****************The view contract**********************/

    /** Shows the view in the host once it is laid out; one that found no place closes. */
    @Override
    public void display(ViewHost host) {
        if (laidOut) {
            bindAd(new AdCoordinator(host));
        } else {
            destroy();
        }
    }

    @Override
    public void attachAdView(ViewHost host) {
        display(host);
    }

    @Override
    public void bindViews() {
        if (SCHEME_PREFIX != null) {
            SCHEME_PREFIX.attachAdView(null, charType, null);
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
        bindViews();
    }

    @Override
    public void reset() {

    }
}
