package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 语句元素访问器类
 */
public abstract class StatementVisitor extends Element2 {
    /**
     * The native ("msg") agent: each call receives only AdInfo; no AdEvent is passed here.
     */
    public abstract void fetchAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void requestAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void cacheAd(AdInfo info);
}
