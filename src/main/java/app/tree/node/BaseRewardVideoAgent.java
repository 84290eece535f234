/*
 * Rewarded-video agent base; subclasses implement prepareAd, loadAd and closeAd for an AdInfo and
 * inherit releaseAd from BaseAdAgent.
 */
package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 激励视频广告代理基类
 */
public abstract class BaseRewardVideoAgent extends BaseAdAgent {
    /**
     * The rewarded-video agent: close, load and show, all taking AdInfo.
     */
    public abstract void closeAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
}
