package app.tree.node;

import app.tree.node.container.AdInfo;
import app.tree.node.container.NodeData;

/**
 * 抽象语法树访问者
 */
public abstract class TreeVisitor extends Element2 {
    public abstract void visitDeclaration(AdInfo info);
    
    public abstract void visitStatement(AdInfo info);
    
    /**
     * Only expression visits also receive a NodeData element besides AdInfo.
     */
    public abstract void visitExpression(AdInfo info, NodeData element);
}
