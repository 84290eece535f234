package app.tree.node;

/**
 * 语义树元素类
 */
public class Element2 {
    /**
     * @param elementType 元素类型标识
     */
    public void accept(int elementType) {
        // 空实现：总是抛出 NullPointerException
        throw null;
    }
}
