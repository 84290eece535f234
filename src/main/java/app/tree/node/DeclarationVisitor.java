package app.tree.node;

import app.tree.node.container.AdInfo;
import app.tree.node.container.NodeData;

/**
 * 声明元素访问器类
 */
public abstract class DeclarationVisitor extends Element2 {
    public NodeHandler nodeHandler;

    public abstract void visitDeclaration();
    
    /**
     * Arguments are positional strings: name, type, scope, kind; swapping them still compiles.
     */
    public abstract void setNames(String varName, String varType, String varScope, String varKind);
    
    public abstract void visitDeclarationRef(AdInfo info);
    
    public abstract void visitDeclarationItem(AdInfo info, NodeData element);
}
