// Stand-in for the hot-fix runtime bundled with the game-centre SDK: whether a patch answered, and its answer.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
