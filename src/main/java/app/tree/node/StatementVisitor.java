package app.tree.node;

import app.tree.node.container.AdInfo;

/**
 * 语句元素访问器类
 */
public abstract class StatementVisitor extends Element2 {
    /**
     * Each statement visit receives only AdInfo; no NodeData element is passed here.
     */
    public abstract void visitBlock(AdInfo info);
    
    public abstract void visitIf(AdInfo info);
    
    public abstract void visitReturn(AdInfo info);
    
    public abstract void visitLoop(AdInfo info);
    
    public abstract void visitExpressionStatement(AdInfo info);
}
