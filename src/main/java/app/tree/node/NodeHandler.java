package app.tree.node;

import ad.view.container.AccountLevelListener;

/**
 * 节点处理器类
 */
public abstract class NodeHandler {
    public boolean enabled;
    /**
     * Callback declares no methods, so any implementing object qualifies as self.
     */
    public abstract void dispatch(AccountLevelListener container, Callback self);
    
    /**
     * 回调接口
     */
    public interface Callback {
    }
}
