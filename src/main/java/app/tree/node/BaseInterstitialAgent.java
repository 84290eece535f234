/*
 * Interstitial agent base under BaseAdAgent; a subclass implements six steps, namely prepare,
 * preload, load, show, dismiss and close, each taking the ad's AdInfo.
 */
package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 插屏广告代理基类
 */
public abstract class BaseInterstitialAgent extends BaseAdAgent {
    /**
     * The interstitial agent: each call takes only AdInfo, unlike BaseBannerAgent.showAd.
     */
    public abstract void closeAd(AdInfo info);
    
    public abstract void dismissAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void showAd(AdInfo info);
    
    public abstract void preloadAd(AdInfo info);
}
