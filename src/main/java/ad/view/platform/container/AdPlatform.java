/*
 * Routes ad requests described by an AdInfo to per-format agent objects held in public fields,
 * choosing a branch by comparing the AdInfo type string against decoded constants. loadAD is the
 * loading entry: it reschedules itself on the main thread while the init agent is disabled or a
 * load delay is set, and only then hands off to dispatchAd. closeAD, clearTimeOutAd and openAD
 * pick an agent the same way, so a type can reach different agents, and different methods on one
 * agent, depending on the operation. Subclasses supply getName and checkAD and fill the agent
 * fields; a null field makes its branch do nothing, while an unmatched type is reported through
 * AdInfo.error.
 */
package ad.view.platform.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ad.lib.text.codec.decoder.StringDecoder;
import ad.lib.text.codec.decoder.StringDecoder2;
import ad.view.container.AccountLevelListener;
import ad.view.container.AdInfo;
import app.tree.node.BaseAdAgent;
import app.tree.node.BaseSplashAgent;
import app.tree.node.BaseInterstitialAgent;
import app.tree.node.BaseRewardVideoAgent;
import app.tree.node.BaseInitAgent;
import app.tree.node.BaseMsgAgent;
import app.tree.node.BaseBannerAgent;
import app.ui.preview.NativeAdData;
import ad.view.tools.common.log.Logger;
import app.asset.crypto.MainThreadScheduler;

public abstract class AdPlatform {
    /**
     * Set once in the constructor from getLogTag, so a subclass override of getLogTag runs before
     * that subclass's own field initializers and should not depend on them.
     */
    public String TAG;

    public BaseInitAgent baseInitAgent;
    public BaseBannerAgent baseBannerAgent;
    public BaseSplashAgent baseSplashAgent;
    public BaseInterstitialAgent baseIntersitialAgent;
    public BaseMsgAgent baseMsgAgent;
    public BaseRewardVideoAgent baseRewardVideoAgent;
    /**
     * Delay in seconds applied once to the next loadAD: zero means load at once, and the deferred
     * retry resets it to zero, so later calls are not delayed again.
     */
    private int delayLoadAdTime = 0;

    public AdPlatform() {
        TAG = getLogTag();
    }

    public String getLogTag() {
        return AdPlatform.class.getSimpleName();
    }

    abstract public String getName();

    abstract public void checkAD(AdInfo adInfo);

    /**
     * The default does no work and reports success; platforms needing setup override it.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * 关闭AD
     */
    public void closeAD(AdInfo adInfo) {
        // Only five types are handled here; the splash agent's closeAd takes no AdInfo, and the
        // last type calls dismissAd instead of closeAd on the interstitial agent.
        Logger.d(TAG, StringDecoder2.decode(new byte[]{}, 49) + adInfo.getType());
        String adType = adInfo.getType();
        if (adType.equals(StringDecoder2.decode(new byte[]{}, 111))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 50))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 31))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.closeAd();
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 44))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 66))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.dismissAd(adInfo);
            }
        } else {
            adInfo.error("", StringDecoder.decode(new byte[]{}, 221));
        }
    }

    /**
     * Maps the type to one agent and frees the request's payload through releaseAd; several
     * distinct type strings all map to the message agent.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger.d(TAG, StringDecoder2.decode(new byte[]{}, 163) + adInfo.getType());
        String adType = adInfo.getType();
        BaseAdAgent agent;
        if (adType.equals(StringDecoder.decode(new byte[]{}, 80))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 184))
                || adType.equals(StringDecoder.decode(new byte[]{}, 66))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 56))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 47))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 222))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 182))) {
            agent = baseMsgAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 77))) {
            agent = baseBannerAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 10))
                || adType.equals(StringDecoder.decode(new byte[]{}, 41))) {
            agent = baseIntersitialAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 158))) {
            agent = baseSplashAgent;
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 91))) {
            agent = baseRewardVideoAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 125))) {
            agent = baseMsgAgent;
        } else {
            adInfo.error("", StringDecoder.decode(new byte[]{}, 123));
            return;
        }
        // A known type whose agent was never set returns quietly, unlike an unknown type, which
        // has already been reported through adInfo.error.
        if (agent == null) {
            return;
        }
        agent.releaseAd(adInfo.getPayload());
    }

    /**
     * 加载和展示广告
     *
     * @param adInfo adInfo
     */
    public void loadAndShowAD(AdInfo adInfo) {

    }

    /**
     * 加载广告
     *
     * @param adInfo adInfo
     */
    public void loadAD(final AdInfo adInfo) {
        Logger.d(TAG, StringDecoder2.decode(new byte[]{}, 41) + adInfo.getType());
        String adType = adInfo.getType();
        // Two reasons to defer: the init agent exists but is not enabled, or a delay is set.
        // Example: enabled with delayLoadAdTime 3 retries after 3000 ms, clears the delay and then
        // dispatches; disabled init retries every 2000 ms while the delay stays untouched, so
        // after init becomes enabled the delay still applies once.
        if ((baseInitAgent != null && !baseInitAgent.enabled) || (delayLoadAdTime != 0)) {
            Logger.d(TAG, adInfo.getSlot() + StringDecoder2.decode(new byte[]{}, 180) + adInfo.getType());
            // Captured as a final local because the lambda needs an effectively final value, and
            // it fixes which reason applied when the retry was scheduled.
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.enabled;
            MainThreadScheduler.postDelayed(() -> {
                        if (!waitInit) {
                            // Cleared only on the delay path, so waiting for init never consumes
                            // the configured delay.
                            delayLoadAdTime = 0;
                        }
                        // Re-enters loadAD instead of dispatching directly, so both conditions are
                        // checked again when the retry fires.
                        loadAD(adInfo);
                    }, waitInit ? 2 * 1000 : delayLoadAdTime * 1000
            );
            return;
        }
        // Reached only when no deferral applies; adType was read before any retry and stays the
        // same across retries.
        dispatchAd(adType, adInfo);
    }

    /**
     * 广告分发
     *
     * @param adType
     * @param adInfo
     */
    private void dispatchAd(String adType, AdInfo adInfo) {
        // The message agent receives different calls (fetchAd, loadAd, requestAd, prepareAd,
        // cacheAd) depending on which type string matched.
        if (adType.equals(StringDecoder.decode(new byte[]{}, 61))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.fetchAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 159))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 60))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 14))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 184))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 155))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.requestAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 187))
                || adType.equals(StringDecoder.decode(new byte[]{}, 25))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.prepareAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 200))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.prepareAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 243))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.cacheAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 162))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.prepareAd(adInfo);
            }
        } else {
            // Unmatched types are reported to the caller through the AdInfo instead of being
            // dropped.
            adInfo.error("", StringDecoder2.decode(new byte[]{}, 247));
        }
    }

    /**
     * The default returns null, so callers must handle the case where a platform does not override
     * this.
     */
    public NativeAdData getNativeAd(AdInfo adInfo) {
        return null;

    }

    /**
     * 打开广告
     *
     * @param adInfo
     * @param adEvent
     */
    public void openAD(AdInfo adInfo, final AdEvent adEvent) {
        Logger.d(TAG, StringDecoder.decode(new byte[]{}, 31) + adInfo.getType());
        String adType = adInfo.getType();
        // This branch is deliberately empty so the type is accepted without reaching the error
        // branch below.
        if (adType.equals(StringDecoder2.decode(new byte[]{}, 147))) {
            // known type with nothing to open
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 108))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.showAd(adInfo, adEvent);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 38))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.showAd(adInfo);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 110))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.showAd(adInfo, adEvent);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 223))) {
            // For this type the reward video agent's loadAd is called here, not a show method.
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(adInfo);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 34))) {
            if (baseIntersitialAgent != null) {
                // For this type opening means preloadAd on the interstitial agent.
                baseIntersitialAgent.preloadAd(adInfo);
            }
        } else {
            adInfo.error("", StringDecoder2.decode(new byte[]{}, 38));
        }
    }


    public void openSplash(String splashCode, String adCode, String reservedAdCode, String src) {
        if (null != baseSplashAgent) {
            // Hands the current init agent to the splash agent on every call, before openSplash
            // runs, so it sees whichever init agent is set at that moment.
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.openSplash(splashCode, adCode, reservedAdCode, src);
        } else {
            // Without a splash agent the request is only logged as a warning; nothing is reported
            // back to the caller.
            Logger.w(TAG, StringDecoder2.decode(new byte[]{}, 232));
        }
    }


    /**
     * 进入后台，onPause
     */
    public void onPause() {

    }

    /**
     * resume 之后执行
     */
    public void onResume() {

    }

    /**
     * 退出页面或进程时，执行onDestroy 生命周期
     */
    public void onDestroy() {
    }

    /**
     * 返回键
     *
     * @return boolean
     */
    public boolean onBackPressed() {
        // False means the back press was not consumed by this platform.
        return false;
    }

    public void loadAdSource(AccountLevelListener listener){
        // Starts init only when an init agent exists and is still disabled; loadAD keeps retrying
        // every two seconds for as long as enabled is false.
        if (baseInitAgent!=null&&!baseInitAgent.enabled){
            baseInitAgent.init(listener,new BaseInitAgent.Callback() {

            });
        }
    }


    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void applicationOnCreate(Application application) {

    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * Value is in seconds; loadAD multiplies it by 1000 when scheduling the deferred load.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
}
