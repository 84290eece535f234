/*
 * Native ad agent base under BaseAdAgent; a subclass implements five AdInfo operations: fetch,
 * request, load, prepare and cache.
 */
package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 原生（msg）广告代理基类
 */
public abstract class BaseMsgAgent extends BaseAdAgent {
    /**
     * The native ("msg") agent: each call receives only AdInfo; no AdEvent is passed here.
     */
    public abstract void fetchAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void requestAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void cacheAd(AdInfo info);
}
