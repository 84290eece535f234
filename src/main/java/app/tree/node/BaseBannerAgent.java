/*
 * Banner agent base that adds banner load, show and close, each keyed by an AdInfo, to the
 * releaseAd it inherits from BaseAdAgent.
 */
package app.tree.node;

import ad.view.container.AdInfo;
import ad.view.platform.container.AdEvent;

/**
 * 横幅广告代理基类
 */
public abstract class BaseBannerAgent extends BaseAdAgent {
    public abstract void closeAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
    
    /**
     * Only showing also receives the host to show in (an AdEvent) besides AdInfo.
     */
    public abstract void showAd(AdInfo info, AdEvent host);
}
