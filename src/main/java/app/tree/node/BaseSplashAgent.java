/*
 * Splash agent base: a subclass opens a splash from code strings, loads and shows an AdInfo into
 * an AdEvent host, and closes it.
 */
package app.tree.node;

import ad.view.container.AdInfo;
import ad.view.platform.container.AdEvent;

/**
 * 开屏广告代理基类
 */
public abstract class BaseSplashAgent extends BaseAdAgent {
    /**
     * Public and never assigned here, so it stays null until some caller sets it.
     */
    public BaseInitAgent initAgent;

    public abstract void closeAd();
    
    /**
     * Arguments are positional strings: splash code, ad code, reserved ad code, source; swapping them still compiles.
     */
    public abstract void openSplash(String splashCode, String adCode, String reservedAdCode, String src);
    
    public abstract void loadAd(AdInfo info);
    
    public abstract void showAd(AdInfo info, AdEvent host);
}
