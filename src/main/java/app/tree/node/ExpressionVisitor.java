package app.tree.node;

import ad.view.container.AdInfo;

/**
 * 表达式元素访问器类
 */
public abstract class ExpressionVisitor extends Element2 {
    /**
     * The interstitial agent: each call takes only AdInfo, unlike TreeVisitor.visitExpression.
     */
    public abstract void closeAd(AdInfo info);
    
    public abstract void dismissAd(AdInfo info);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void prepareAd(AdInfo info);
    
    public abstract void showAd(AdInfo info);
    
    public abstract void preloadAd(AdInfo info);
}
