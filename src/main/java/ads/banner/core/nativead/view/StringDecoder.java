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
import ads.banner.core.data.AdContent;
import ads.banner.core.data.AdInfo;
import ads.banner.core.nativead.AdContainer;
import app.ui.preview.NativeAdData;
import ads.support.internal.text.codec.StringDecoder2;
import ads.support.internal.text.codec.StringDecryptor;

public abstract class StringDecoder extends FrameLayout implements AppConfig {
    public Animator                                         floatType;
    public Bitmap                                           TYPE_DEFAULT;

    public AdContainer.State                                TYPE_LIST;
    public boolean                                          TYPE_SWITCH;
    public List<View>                                       charType = new ArrayList<>();
    public OnCloseListener TYPE_CHANNEL;

    public NativeAdData SCHEME_PREFIX;
    public List<NativeAdData> objectType;
    public AdInfo             TAG_NAME;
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
    public void bindAd(AdContent adData) {
        if (null == TAG_NAME) {
            Logger2.e(
                StringDecryptor.decode(new byte[] {}, 173),
                StringDecoder2.decode(new byte[] {}, 11));
            return;
        }

        if (null == getParent()) {
            bindData(adData);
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
                            AdInfo.PayResultCallback.TAG_NAME, TAG_NAME.getContext());
                        AdInfo.track(TAG_NAME.getValue(StringDecryptor.decode(new byte[] {}, 17)),
                            AdInfo.PayResultCallback.TYPE_CHANNEL, TAG_NAME.getContext());
                        AdInfo.track(TAG_NAME.getValue(StringDecryptor.decode(new byte[] {}, 160)),
                            AdInfo.PayResultCallback.charType, TAG_NAME.getContext());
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

    public abstract void setupViews();

    public abstract String getAdTagName();

    public abstract void bindData(AdContent adData);

    public abstract void setupConfig(AdContainer adContainer);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdContent adData);

    public abstract void showAd(AdContent adData, String adTagName);

    public abstract boolean hasAdImage();

    public abstract void setMediaViewParams(View view);

    @Override
    public void reset() {

    }
}
