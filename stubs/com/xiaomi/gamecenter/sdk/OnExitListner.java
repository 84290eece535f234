// Stand-in for the game-centre SDK's exit listener (the SDK's own spelling).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
