/*
 * Base for the agent that starts an ad SDK; enabled is a plain public flag that any caller may set
 * or read.
 */
package app.tree.node;

import ad.view.container.AccountLevelListener;

/**
 * 广告 SDK 初始化代理基类
 */
public abstract class BaseInitAgent {
    public boolean enabled;
    /**
     * Callback declares no methods, so any implementing object qualifies.
     */
    public abstract void init(AccountLevelListener source, Callback callback);
    
    /**
     * 回调接口
     */
    public interface Callback {
    }
}
