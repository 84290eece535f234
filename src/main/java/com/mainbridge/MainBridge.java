package com.mainbridge;

/** Named only in the keep-list of com.galvevo.ClassRegistry. */
public class MainBridge {
}
