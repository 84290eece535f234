package com.game.bridge;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class UnityBridgeActivity {
}
