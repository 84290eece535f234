package app.tree.node;

import ad.view.container.AdInfo;
import ad.view.platform.container.AdEvent;

/**
 * 横幅广告代理基类
 */
public abstract class BaseBannerAgent extends BaseAdAgent {
    public abstract void visitDeclaration(AdInfo info);
    
    public abstract void visitStatement(AdInfo info);
    
    /**
     * Only expression visits also receive an AdEvent besides AdInfo.
     */
    public abstract void visitExpression(AdInfo info, AdEvent element);
}
