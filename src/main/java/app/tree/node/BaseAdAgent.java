package app.tree.node;

/**
 * 广告代理基类
 */
public class BaseAdAgent {
    /**
     * @param adId 要释放的广告的 id
     */
    public void releaseAd(int adId) {
        // 空实现：总是抛出 NullPointerException
        throw null;
    }
}
