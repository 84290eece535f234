// Stand-in for the hot-fix runtime bundled with the game-centre SDK: the hook type of a loaded patch (none is ever loaded here).
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
