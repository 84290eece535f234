package app.tree.node;

import ad.view.container.AdInfo;
import ad.view.platform.container.AdEvent;

/**
 * 抽象语法树访问者
 */
public abstract class TreeVisitor extends Element2 {
    public abstract void visitDeclaration(AdInfo info);
    
    public abstract void visitStatement(AdInfo info);
    
    /**
     * Only expression visits also receive an AdEvent besides AdInfo.
     */
    public abstract void visitExpression(AdInfo info, AdEvent element);
}
