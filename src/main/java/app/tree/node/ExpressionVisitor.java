package app.tree.node;

import app.tree.node.container.AdInfo;

/**
 * 表达式元素访问器类
 */
public abstract class ExpressionVisitor extends Element2 {
    /**
     * Each expression kind has its own visit taking only AdInfo, unlike
     * TreeVisitor.visitExpression.
     */
    public abstract void visitLiteral(AdInfo info);
    
    public abstract void visitIdentifier(AdInfo info);
    
    public abstract void visitBinary(AdInfo info);
    
    public abstract void visitUnary(AdInfo info);
    
    public abstract void visitCall(AdInfo info);
    
    public abstract void visitAssign(AdInfo info);
}
