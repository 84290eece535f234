package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 字面量元素访问器类
 */
public abstract class LiteralVisitor extends Element2 {
    /**
     * The rewarded-video agent: close, load and show, all taking AdInfo.
     */
    public abstract void closeAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
}
