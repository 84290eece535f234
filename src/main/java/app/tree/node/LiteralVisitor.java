package app.tree.node;

import app.tree.node.container.AdInfo;

/**
 * 字面量元素访问器类
 */
public abstract class LiteralVisitor extends Element2 {
    /**
     * Numbers, strings and booleans each have their own visit, all taking AdInfo.
     */
    public abstract void visitNumber(AdInfo info);
    
    public abstract void visitString(AdInfo info);
    
    public abstract void visitBoolean(AdInfo info);
}
