package ad.core.core;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.common.common.core.core.TelreVex;
import ad.common.common.core.core.TextDecryptor;
import ad.sdk.common.common.core.SlotState;
import ad.sdk.common.common.view.SplashViewFactory;
import ad.sdk.common.core.sdk.Logger;
import ad.sdk.common.core.util.ViewUtils;
import ad.view.container.AdManager;
import ad.view.container.AdSlot;
import ad.sdk.core.common.ContainerManager;
import ad.view.container.ViewHost;

public class SplashAdHelper {
    public static SplashAdHelper TYPE_DEFAULT ;

    public String TAG_NAME;
    public String SCHEME_PREFIX = TelreVex.decrypt(new byte[]{}, 22);


    public AdSlot  configKey;//广告配置
    public FrameLayout enumType;

    public static SplashAdHelper getInstance() {
        if (TYPE_DEFAULT == null) {
            TYPE_DEFAULT = new SplashAdHelper();
        }
        return TYPE_DEFAULT;
    }

    public void loadAd(AdSlot info) {
        this.configKey = info;
        requestSplash(info.getPlacementId(), null);
    }

    public void loadAdInHost(AdSlot configKey, ViewHost viewHost) {
        this.configKey = configKey;
        requestSplash(configKey.getPlacementId(), viewHost);
    }

    public final void requestSplash(String record, ViewHost viewHost) {
        final Activity activity;
        if (viewHost != null) {
            activity = viewHost.getActivity();
        } else {
            activity = SlotState.getInstance().getCurrentActivity();
        }
        if (activity == null) {
            if (configKey != null) {
                configKey.onError(TelreVex.decrypt(new byte[]{}, 233), TextDecryptor.decrypt(new byte[]{}, 65), "", "");
            } else {
                AdSlot.report(TelreVex.decrypt(new byte[]{}, 193), AdSlot.SlotHolder.FAILED, record);
            }
            finish();
            return;
        }
        this.TAG_NAME = record;

        String loadMessage = SCHEME_PREFIX + TextDecryptor.decrypt(new byte[]{},133) + TAG_NAME;
        Logger.info(TextDecryptor.decrypt(new byte[]{}, 128), loadMessage);
        MMAdSplash mmAdSplash = new MMAdSplash(activity, TAG_NAME);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        enumType = new FrameLayout(activity);

        try {
            if (viewHost != null) {
                viewHost.attachView(enumType, TextDecryptor.decrypt(new byte[]{}, 87));
            } else {
                // no host: fill the container with the splash view and attach it to the shared container
                View view = SplashViewFactory.getInstance().createView(SlotState.getInstance().getSplashLayout(), false);
                if (view != null) {
                    enumType.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                ContainerManager.getInstance().getContainer(TelreVex.decrypt(new byte[]{}, 88)) .addView(enumType, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            adConfig.setSplashContainer(enumType);
            adConfig.sloganColor = Color.WHITE;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        String schemePrefix = SCHEME_PREFIX + TextDecryptor.decrypt(new byte[]{},135 );
        Logger.log(TelreVex.decrypt(new byte[]{}, 21), schemePrefix);
        mmAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                String schemePrefix = SCHEME_PREFIX + TextDecryptor.decrypt(new byte[]{}, 183);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 0), schemePrefix);

                if (configKey != null) {
                    configKey.onClose();
                }
                finish();
            }

            @Override
            public void onAdShow() {
                String schemePrefix = SCHEME_PREFIX + TextDecryptor.decrypt(new byte[]{}, 124);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 123), schemePrefix);

                if (configKey != null) {
                    configKey.onShow();
                    configKey.onAdExposure();
                } else {
                    AdSlot.report(TextDecryptor.decrypt(new byte[]{}, 254), AdSlot.SlotHolder.SHOW, TAG_NAME);
                    AdSlot.report(TextDecryptor.decrypt(new byte[]{}, 54), AdSlot.SlotHolder.EXPOSURE, TAG_NAME);
                }
            }

            @Override
            public void onAdSkip() {
                String schemePrefix = SCHEME_PREFIX + TelreVex.decrypt(new byte[]{}, 6);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 173), schemePrefix);
                if (configKey != null) {
                    configKey.onClose();
                }
                finish();
            }

            @Override
            public void onAdClicked() {
                String schemePrefix = SCHEME_PREFIX + TelreVex.decrypt(new byte[]{},241 );
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 38), schemePrefix);
                if (configKey != null) {
                    configKey.onClick();
                } else {
                    AdSlot.report(TelreVex.decrypt(new byte[]{}, 232), AdSlot.SlotHolder.CLICK, TAG_NAME);
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                String msg = SCHEME_PREFIX + TextDecryptor.decrypt(new byte[]{},82 )+ mmAdError.errorCode + TelreVex.decrypt(new byte[]{},244 ) + mmAdError.externalErrorCode + TextDecryptor.decrypt(new byte[]{},176 ) + mmAdError.errorMessage;

                Logger.log(TelreVex.decrypt(new byte[]{}, 91), msg);
                if(configKey != null){
                    configKey.onError(TelreVex.decrypt(new byte[]{}, 66),
                            "", String.valueOf(mmAdError.errorCode),
                            TelreVex.decrypt(new byte[]{}, 121) + mmAdError.externalErrorCode + TextDecryptor.decrypt(new byte[]{},219 ) + mmAdError.errorMessage);
                }else{
                    AdSlot.report(TelreVex.decrypt(new byte[]{}, 41), AdSlot.SlotHolder.FAILED, TAG_NAME);
                }

                finish();
            }
        });
    }

    public final void finish() {
        if (configKey != null) {
            AdManager.getInstance().removeSlot(configKey.getPlacementId());
            configKey.onDestroy();
        } else {
            AdSlot.report(TelreVex.decrypt(new byte[]{}, 35), AdSlot.SlotHolder.CLOSE, TAG_NAME);
        }

        ViewUtils.removeFromParent(enumType);
    }


    public void release(AdSlot adSlot) {
    }

}
