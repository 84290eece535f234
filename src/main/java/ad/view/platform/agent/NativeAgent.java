package ad.view.platform.agent;

import ad.view.container.AdInfo;
import ad.view.container.NativeAdProxy;
import app.cache.url.AppConfig;
import app.tree.node.StatementVisitor;

/** Native ("msg") agent: each kind of load prepares the ad's image; a timeout closes its view. */
public class NativeAgent extends StatementVisitor {
    @Override
    public void fetchAd(AdInfo info) {
        AppConfig.loadAd(info);
    }

    @Override
    public void loadAd(AdInfo info) {
        AppConfig.loadAd(info);
    }

    @Override
    public void requestAd(AdInfo info) {
        AppConfig.loadAd(info);
    }

    @Override
    public void prepareAd(AdInfo info) {
        AppConfig.loadAd(info);
    }

    @Override
    public void cacheAd(AdInfo info) {
        AppConfig.loadAd(info);
    }

    @Override
    public void accept(int elementType) {
        NativeAdProxy.getInstance().closeNativeAdById(elementType);
    }
}
