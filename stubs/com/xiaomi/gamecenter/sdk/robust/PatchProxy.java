// Stand-in for the hot-fix runtime bundled with the game-centre SDK: no patch is loaded, so every method runs its own code.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    /**
     * Ignores every argument and always answers unsupported, even when a redirect is given; the
     * real runtime asks a non-null redirect whether it patches the method.
     */
    public static PatchProxyResult proxy(Object[] args, Object receiver, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
