/*
 * Loads and shows mediation banner ads keyed by AdSlot id, using three parallel SparseArrays:
 * loaded MMAdBanner objects, the FrameLayout each banner sits in, and slots set aside by
 * cacheSlot. initialize must run first to set bannerWidthDp from the smaller screen side.
 * requestBanner then schedules createBanner on the main thread after loadDelay; createBanner
 * attaches a bottom-centred container to the host and starts the load. A successful load shows the
 * first banner through showAd, whose listener forwards clicks, dismissals and render failures to
 * the slot and, on show, processes cached slots.
 */
package ad.mediation.rewardvideo;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import ad.core.common.context.holder.ActivityTracker;
import ad.core.common.util.misc.DeviceInfo;
import ad.core.common.util.misc.Logger;
import app.asset.crypto.MainThreadScheduler;
import ad.core.common.util.misc.ScreenInfo;
import ad.core.common.util.view.DisplayUtils;
import ad.sdk.common.core.util.ViewUtils;
import ad.view.container.AdSlot;
import ad.view.container.ViewHost;
import ad.crypto.text.codec.impl.StringCipher;
import ad.crypto.text.codec.impl.TelreVex;

public class BannerAdHelper {

    /**
     * Delay given to MainThreadScheduler.postDelayed for each request; it stays 0 unless set.
     */
    public int loadDelay = 0;
    /**
     * Shorter screen side in dp, set by initialize; until then it is 0, which makes the banner's
     * view width and height 0.
     */
    public int bannerWidthDp;

    public SparseArray<MMAdBanner> adBanners = new SparseArray();
    public SparseArray<FrameLayout> containers = new SparseArray();
    public SparseArray<AdSlot> cachedSlots = new SparseArray();


    /**
     * Walks backwards so that removing entries by key does not disturb the indices still to visit.
     * Containers are detached and dropped, while cachedSlots is left untouched.
     */
    public void clearBanners() {
        for (int i = adBanners.size() - 1; i >= 0; i--) {
            int key = adBanners.keyAt(i);
            adBanners.remove(key);
            FrameLayout container = containers.get(key);
            if (container != null) {
                ViewUtils.removeFromParent(container);
                containers.remove(key);
            }
        }
    }

    public void onSlotRequest(AdSlot slot) {
        slot.markRequested();
    }

    /**
     * clearBanners first empties adBanners and containers for every slot; the slot is then stored
     * in cachedSlots under its id and closed.
     */
    public void cacheSlot(AdSlot slot) {

        clearBanners();

        if (slot != null) {

            MMAdBanner adBanner = adBanners.get(slot.getId());
            if (adBanner != null) {
                adBanners.remove(slot.getId());
            }
            cachedSlots.put(slot.getId(), slot);
            slot.onClose();
        }
    }

    /**
     * Removes the slot from all three arrays and detaches its container; any exception, such as
     * one from a null slot, is swallowed.
     */
    public void removeSlot(AdSlot slot) {
        try {
            int key = slot.getId();
            adBanners.remove(key);
            FrameLayout container = containers.get(key);
            if (container != null) {
                ViewUtils.removeFromParent(container);
                containers.remove(key);
            }
            cachedSlots.remove(key);
        } catch (Exception e) {

        }
    }

    public void requestBanner(final AdSlot slot, ViewHost viewHost) {

        Logger.info(TelreVex.decrypt(new byte[]{}, 168), TelreVex.decrypt(new byte[]{}, 10));
        MainThreadScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createBanner(slot, viewHost);
            }
        }, loadDelay);
    }

    public boolean initialize(String... params) {
        // Takes the smaller of width and height so the banner fits the narrow side in either
        // orientation; for example, a 393x852 dp screen gives 393. The params are ignored, and a
        // null current activity would throw here.
        ScreenInfo screen = DeviceInfo.getScreenInfo(ActivityTracker.getCurrentActivity().getApplication());
        bannerWidthDp = screen.getWidth();
        int height = screen.getHeight();
        if (bannerWidthDp > height) {
            bannerWidthDp = height;
        }
        return true;
    }

    public void createBanner(final AdSlot slot, ViewHost viewHost) {

        // viewHost itself must be non-null; only a null activity from it is reported to the slot.
        final Activity activity = viewHost.getActivity();

        if (activity == null) {
            Logger.error(StringCipher.decrypt(new byte[]{}, 21), TelreVex.decrypt(new byte[]{}, 65));
            slot.onError(StringCipher.decrypt(new byte[]{}, 99), StringCipher.decrypt(new byte[]{}, 88), "", "");
            return;
        }

        Logger.info(TelreVex.decrypt(new byte[]{}, 122), StringCipher.decrypt(new byte[]{}, 30));

        MMAdConfig adConfig = new MMAdConfig();
        FrameLayout adContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The container spans the host's width, wraps its height and sits at the bottom centre.
        adContainerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adContainer.setLayoutParams(adContainerParams);
        viewHost.attachView(adContainer, TelreVex.decrypt(new byte[]{}, 4));

        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight =100;
        // For example, 393 dp at density 2.75 gives 1081 px wide, and 1081*54/360 gives 162 px
        // high after integer division.
        int width = DisplayUtils.dpToPx(activity, bannerWidthDp);
        adConfig.viewWidth = width;
        // banner keeps a 360:54 aspect ratio
        adConfig.viewHeight = width * 54 / 360;

        adConfig.setBannerContainer(adContainer);
        adConfig.setBannerActivity(activity);

        MMAdBanner adBanner = new MMAdBanner(activity, slot.getPlacementId());
        // A new SDK object is created for every request, and onCreate runs before load.
        adBanner.onCreate();

        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {

                String message = StringCipher.decrypt(new byte[]{}, 84) + error.errorCode + StringCipher.decrypt(new byte[]{}, 64) + error.externalErrorCode + StringCipher.decrypt(new byte[]{}, 221) + error.errorMessage;
                Logger.error(TelreVex.decrypt(new byte[]{}, 63), message);

                slot.onError(TelreVex.decrypt(new byte[]{}, 202), "", "" + error.errorCode, TelreVex.decrypt(new byte[]{}, 203) + error.externalErrorCode + TelreVex.decrypt(new byte[]{}, 217)
                        + error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                slot.onLoaded();

                // The status is read after onLoaded has run; only a slot still in STATUS_LOADING
                // gets a banner, and any other state is reported as an error with nothing shown.
                if (slot.getStatus() == AdSlot.STATUS_LOADING) {
                    if (list != null && list.size() > 0) {
                        Logger.info(TelreVex.decrypt(new byte[]{}, 162), StringCipher.decrypt(new byte[]{}, 133));

                        // Only the first banner in the list is shown.
                        showAd(slot, list.get(0));

                    } else {
                        Logger.error(StringCipher.decrypt(new byte[]{}, 134), TelreVex.decrypt(new byte[]{}, 251));

                        slot.onError(StringCipher.decrypt(new byte[]{}, 174), StringCipher.decrypt(new byte[]{}, 134), "", "");
                    }
                } else {
                    slot.onError(StringCipher.decrypt(new byte[]{}, 235), StringCipher.decrypt(new byte[]{}, 53), "", "");
                }
            }
        });

        // A later request for the same id overwrites both entries without detaching the earlier
        // container.
        adBanners.put(slot.getId(), adBanner);
        containers.put(slot.getId(), adContainer);
    }

    public final void showAd(final AdSlot slot, final MMBannerAd bannerAd) {

        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger.info(TelreVex.decrypt(new byte[]{}, 196), StringCipher.decrypt(new byte[]{}, 10));

                slot.onClick();
            }

            @Override
            public void onAdDismissed() {
                Logger.info(StringCipher.decrypt(new byte[]{}, 255), TelreVex.decrypt(new byte[]{}, 200));

                slot.onClose();
            }

            @Override
            public void onAdRenderFail(int code, String message) {
                Logger.error(TelreVex.decrypt(new byte[]{}, 137), TelreVex.decrypt(new byte[]{}, 160));

                // A render failure reports the error and then closes the slot as well.
                slot.onError(StringCipher.decrypt(new byte[]{}, 251), "", "" + code, message);

                slot.onClose();
            }

            @Override
            public void onAdShow() {
                slot.onShow();

                // Every cached entry with the shown slot's id goes to cacheSlot, which clears all
                // banners and containers and closes that cached slot. The array is then emptied
                // and the shown slot completed.
                for (int pos = 0; pos < cachedSlots.size(); pos++) {
                    int key = cachedSlots.keyAt(pos);
                    AdSlot cached = cachedSlots.get(key);
                    if (cached.getId() == slot.getId()) {
                        String message = StringCipher.decrypt(new byte[]{}, 253) + key;
                        Logger.info(StringCipher.decrypt(new byte[]{}, 199), message);
                        cacheSlot(cached);
                    }
                }
                cachedSlots.clear();
                slot.onComplete();
            }
        });
    }

}
