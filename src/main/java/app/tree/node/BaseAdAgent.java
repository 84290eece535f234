package app.tree.node;

/**
 * 广告代理基类
 */
public class BaseAdAgent {
    /**
     * @param elementType 超时广告的 id
     */
    public void accept(int elementType) {
        // 空实现：总是抛出 NullPointerException
        throw null;
    }
}
