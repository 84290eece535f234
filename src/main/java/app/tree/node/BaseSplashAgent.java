package app.tree.node;

import ad.view.container.AdInfo;
import ad.view.platform.container.AdEvent;

/**
 * 开屏广告代理基类
 */
public abstract class BaseSplashAgent extends BaseAdAgent {
    public BaseInitAgent nodeHandler;

    public abstract void visitDeclarationNode();
    
    /**
     * Arguments are positional strings: name, type, scope, kind; swapping them still compiles.
     */
    public abstract void setNames(String varName, String varType, String varScope, String varKind);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void showAd(AdInfo info, AdEvent element);
}
