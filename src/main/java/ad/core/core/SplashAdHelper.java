/*
 * Loads and shows one splash ad through the mediation SDK, either inside a caller-supplied
 * ViewHost or in a FrameLayout placed in a shared container. loadAd and loadAdInHost store the
 * slot and call requestSplash, which finds an activity, builds the config and container, and
 * starts the load. The SDK listener then forwards show, click, dismissal, skip and error events to
 * the slot, or to static AdSlot.report when no slot is set. finish is the single teardown path for
 * every terminal event and for a missing activity, and the singleton's slot, placementId and
 * container are shared across requests.
 */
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
    public static SplashAdHelper instance;

    public String placementId;
    public String logPrefix = TelreVex.decrypt(new byte[]{}, 22);


    /**
     * Set by the load methods and read by the listeners and finish; when it is null, events are
     * reported through AdSlot.report with placementId.
     */
    public AdSlot  slot;//广告配置
    /**
     * Created fresh for each request in requestSplash and detached in finish.
     */
    public FrameLayout container;

    /**
     * Creates the instance on the first call; later calls reuse it, so every splash request shares
     * the same slot, placementId and container fields.
     */
    public static SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    public void loadAd(AdSlot slot) {
        this.slot = slot;
        // A null host makes requestSplash take its activity from SlotState and use the shared
        // container.
        requestSplash(slot.getPlacementId(), null);
    }

    public void loadAdInHost(AdSlot slot, ViewHost viewHost) {
        this.slot = slot;
        requestSplash(slot.getPlacementId(), viewHost);
    }

    public final void requestSplash(String slotId, ViewHost viewHost) {
        final Activity activity;
        // The host's activity takes priority; otherwise the activity comes from SlotState.
        if (viewHost != null) {
            activity = viewHost.getActivity();
        } else {
            activity = SlotState.getInstance().getCurrentActivity();
        }
        // Without an activity nothing can be built, so the failure goes to the slot or to
        // AdSlot.report and finish tears down. placementId is assigned only below, so finish
        // reports with the value from the previous request when slot is null.
        if (activity == null) {
            if (slot != null) {
                slot.onError(TelreVex.decrypt(new byte[]{}, 233), TextDecryptor.decrypt(new byte[]{}, 65), "", "");
            } else {
                AdSlot.report(TelreVex.decrypt(new byte[]{}, 193), AdSlot.SlotHolder.FAILED, slotId);
            }
            finish();
            return;
        }
        this.placementId = slotId;

        String loadMessage = logPrefix + TextDecryptor.decrypt(new byte[]{},133) + placementId;
        Logger.info(TextDecryptor.decrypt(new byte[]{}, 128), loadMessage);
        MMAdSplash mmAdSplash = new MMAdSplash(activity, placementId);
        MMAdConfig adConfig = new MMAdConfig();
        // Requests a 1080x1920 portrait creative with deeplink support and a splash timeout of
        // 6000.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6000;
        adConfig.setSplashActivity(activity);
        container = new FrameLayout(activity);

        // A failure while attaching the container is only printed and the load still proceeds; if
        // it happens before setSplashContainer, the config has no container.
        try {
            if (viewHost != null) {
                // With a host, the empty container goes to the host and the splash view factory is
                // not used.
                viewHost.attachView(container, TextDecryptor.decrypt(new byte[]{}, 87));
            } else {
                // no host: fill the container with the splash view and attach it to the shared container
                View view = SplashViewFactory.getInstance().createView(SlotState.getInstance().getSplashLayout(), false);
                if (view != null) {
                    container.addView(view, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // getContainer's result is used directly; if it were null, the call would throw
                // and the catch below would handle it.
                ContainerManager.getInstance().getContainer(TelreVex.decrypt(new byte[]{}, 88)) .addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        String requestMessage = logPrefix + TextDecryptor.decrypt(new byte[]{},135 );
        Logger.log(TelreVex.decrypt(new byte[]{}, 21), requestMessage);
        // The callbacks read the singleton's fields when they fire, so a later request that
        // replaces slot or placementId changes where these events go.
        mmAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdDismissed() {
                String message = logPrefix + TextDecryptor.decrypt(new byte[]{}, 183);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 0), message);

                // Dismissal and skip both close the slot and then call finish, so either one ends
                // the splash.
                if (slot != null) {
                    slot.onClose();
                }
                finish();
            }

            @Override
            public void onAdShow() {
                String message = logPrefix + TextDecryptor.decrypt(new byte[]{}, 124);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 123), message);

                // With a slot, a show is followed by an exposure event; without one, both are
                // reported by placementId.
                if (slot != null) {
                    slot.onShow();
                    slot.onAdExposure();
                } else {
                    AdSlot.report(TextDecryptor.decrypt(new byte[]{}, 254), AdSlot.SlotHolder.SHOW, placementId);
                    AdSlot.report(TextDecryptor.decrypt(new byte[]{}, 54), AdSlot.SlotHolder.EXPOSURE, placementId);
                }
            }

            @Override
            public void onAdSkip() {
                String message = logPrefix + TelreVex.decrypt(new byte[]{}, 6);
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 173), message);
                if (slot != null) {
                    slot.onClose();
                }
                finish();
            }

            @Override
            public void onAdClicked() {
                String message = logPrefix + TelreVex.decrypt(new byte[]{},241 );
                Logger.log(TextDecryptor.decrypt(new byte[]{}, 38), message);
                if (slot != null) {
                    slot.onClick();
                } else {
                    AdSlot.report(TelreVex.decrypt(new byte[]{}, 232), AdSlot.SlotHolder.CLICK, placementId);
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                // Logs the SDK's internal code, external code and message; the slot receives the
                // internal code as a string plus a combined detail of external code and message.
                String msg = logPrefix + TextDecryptor.decrypt(new byte[]{},82 )+ mmAdError.errorCode + TelreVex.decrypt(new byte[]{},244 ) + mmAdError.externalErrorCode + TextDecryptor.decrypt(new byte[]{},176 ) + mmAdError.errorMessage;

                Logger.log(TelreVex.decrypt(new byte[]{}, 91), msg);
                if(slot != null){
                    slot.onError(TelreVex.decrypt(new byte[]{}, 66),
                            "", String.valueOf(mmAdError.errorCode),
                            TelreVex.decrypt(new byte[]{}, 121) + mmAdError.externalErrorCode + TextDecryptor.decrypt(new byte[]{},219 ) + mmAdError.errorMessage);
                }else{
                    AdSlot.report(TelreVex.decrypt(new byte[]{}, 41), AdSlot.SlotHolder.FAILED, placementId);
                }

                finish();
            }
        });
    }

    /**
     * Reached from every terminal path, including the early return made before a container is
     * created; in that case removeFromParent receives null or the previous request's container.
     */
    public final void finish() {
        if (slot != null) {
            AdManager.getInstance().removeSlot(slot.getPlacementId());
            slot.onDestroy();
        } else {
            AdSlot.report(TelreVex.decrypt(new byte[]{}, 35), AdSlot.SlotHolder.CLOSE, placementId);
        }

        ViewUtils.removeFromParent(container);
    }


    /**
     * Does nothing; teardown happens only through finish.
     */
    public void release(AdSlot slot) {
    }

}
