// Stand-in for the game-centre SDK's app entry (the game's app id and key); the floating-window report only holds it.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppEntry {
}
